/*
 * Describes a language's function under its own name, stored as the inherited name so set lookups
 * match it, together with its neutral name. It also holds the return type and length as text, and
 * a role for each argument. An argument's role is looked up first by its position, then under "*",
 * and then falls back to defaults: data yes, condition no.
 */
package MITI.expression.functions;

import java.util.HashMap;
import java.util.Map;

/**
 * How a language implements a function of the neutral function list: under which name, with which
 * return type and length, and which arguments carry data or conditions.
 */
public class FunctionImplementation extends Function
{
	private final String mirName;
	private final String returnType;
	private final String returnLength;
	private boolean lookupFunction;
	/** The arguments by position ("1", "2"... or "*" for any other), as {data, condition}. */
	private final Map<String, boolean[]> arguments = new HashMap<String, boolean[]>();

	public FunctionImplementation(String mirName, String realName, String argc, int dbType, int toolType, String returnType, String returnLength)
	{
		super(realName, argc, dbType, toolType);
		this.mirName = mirName;
		this.returnType = returnType;
		this.returnLength = returnLength;
	}

	/**
	 * @return the name in the neutral function list
	 */
	public String getMirName()
	{
		return mirName;
	}

	public String getReturnType()
	{
		return returnType;
	}

	public String getReturnLength()
	{
		return returnLength;
	}

	public boolean isLookupFunction()
	{
		return lookupFunction;
	}

	public void setLookupFunction(boolean lookupFunction)
	{
		this.lookupFunction = lookupFunction;
	}

	/**
	 * @param pos the 1-based position, or "*" for the arguments not listed
	 * @param data true when the argument carries data to the result
	 * @param condition true when the argument is a condition of the result
	 */
	public void addArgument(String pos, boolean data, boolean condition)
	{
		arguments.put(pos, new boolean[] { data, condition });
	}

	private boolean[] getArgument(int position)
	{
		// With "1" set to {true, false} and "*" set to {false, true}, position 1 is data only and
		// position 3 takes "*", so it is a condition only. Without a "*" entry, position 3 yields
		// null.
		boolean[] argument = arguments.get(String.valueOf(position));
		if (argument == null)
			argument = arguments.get("*");
		return argument;
	}

	/**
	 * @param position the 1-based argument position
	 * @return true when the argument carries data; an argument not listed does
	 */
	public boolean isDataArgument(int position)
	{
		boolean[] argument = getArgument(position);
		// A null entry counts as data, so an implementation with no listed arguments treats every
		// argument as data.
		return argument == null || argument[0];
	}

	/**
	 * @return true when the argument is listed as a condition
	 */
	public boolean isConditionArgument(int position)
	{
		boolean[] argument = getArgument(position);
		return argument != null && argument[1];
	}

	/**
	 * @return true when the return type is the type of the argument, written "$n"
	 */
	public boolean isReturnTypeArgument(int position)
	{
		// A return type of "$2" gives true only for position 2; a null return type gives false for
		// every position.
		return ("$" + position).equals(returnType);
	}
}
