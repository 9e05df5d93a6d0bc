/*
 * Builds a dictionary value from a parser operator node, one child per pair, and prints it as
 * Python text by joining the pairs' own texts.
 */
package MITI.bridges.glue.Import.function.parameter.graph;

import MITI.bridges.glue.Import.function.parameter.ArgumentValue;
import MITI.code.astree.Node;
import MITI.code.astree.NodeOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * A dictionary: its name: value pairs.
 */
public class ObjectValue extends ArgumentValue
{
	private final List<ArgumentValue> pairs = new ArrayList<>();

	protected ObjectValue(NodeOperator operator)
	{
		for (Node child : operator.getChildren())
		{
			ArgumentValue pair = StringArgumentValue.create(child);
			if (pair != null)
				pairs.add(pair);
		}
	}

	@Override
	public String getName()
	{
		return null;
	}

	@Override
	public String getValue()
	{
		List<String> texts = new ArrayList<>();
		for (ArgumentValue pair : pairs)
			texts.add(pair.getValue());
		// Example: pairs a: x and b: y with string values print as {"a": "x", "b": "y"}, and no
		// pairs print as {}.
		return "{" + String.join(", ", texts) + "}";
	}

	@Override
	public List<ArgumentValue> getValueList()
	{
		return pairs;
	}
}
