/*
 * Keeps the bridge's parameters in a list, adds them directly or built from an option literal, and
 * finds them by name.
 */
package MITI.bridges.javabridgeinterface;

import MITI.util.text.BridgeOptionLiteral;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The parameters of a bridge, in the order the bridge declares them.
 */
public class Parameters implements Iterable<Parameter>
{
	private ArrayList<Parameter> parameters = new ArrayList<Parameter>();

	public void addParameter(Parameter parameter)
	{
		parameters.add(parameter);
	}

	/**
	 * Builds the parameter from the literal, as in Parameter's literal constructor, appends it and
	 * returns it so the caller can adjust it.
	 */
	public Parameter addParameter(BridgeOptionLiteral literal, boolean mandatory, String[] fileExtensions, Parameter.OpenMode openMode, boolean transferable)
	{
		Parameter parameter = new Parameter(literal, mandatory, fileExtensions, openMode, transferable);
		parameters.add(parameter);
		return parameter;
	}

	/**
	 * The parameter of that name, or null.
	 */
	public Parameter getParameter(String name)
	{
		// A linear search by exact, case-sensitive name. The list allows repeated names, and the
		// first one wins.
		for (Parameter parameter : parameters)
			if (parameter.getName().equals(name))
				return parameter;
		return null;
	}

	@Override
	public Iterator<Parameter> iterator()
	{
		return parameters.iterator();
	}
}
