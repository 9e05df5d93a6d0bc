/*
 * Builds a list or tuple value from a parser operator node and prints it back as Python text.
 */
package MITI.bridges.glue.Import.function.parameter.graph;

import MITI.bridges.glue.Import.function.parameter.ArgumentValue;
import MITI.code.astree.Node;
import MITI.code.astree.NodeOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * A list ([a, b]) or a tuple ((a, b)) of values; an item that is no value is left out.
 */
public class ArrayValue extends ArgumentValue
{
	private final String brackets;

	private final List<ArgumentValue> items = new ArrayList<>();

	protected ArrayValue(NodeOperator operator)
	{
		// The operator text supplies both brackets: its first character opens the value and its
		// second closes it.
		brackets = operator.getOperator();
		for (Node child : operator.getChildren())
		{
			ArgumentValue item = StringArgumentValue.create(child);
			if (item != null)
				items.add(item);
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
		StringBuilder text = new StringBuilder().append(brackets.charAt(0));
		for (ArgumentValue item : items)
		{
			// Only the opening bracket is in the buffer before the first item, so the separator
			// starts with the second item: a string a and then a number 1 print as ["a", 1].
			if (text.length() > 1)
				text.append(", ");
			text.append(item instanceof StringArgumentValue ? "\"" + item.getValue() + "\"" : item.getValue());
		}
		return text.append(brackets.charAt(1)).toString();
	}

	@Override
	public List<ArgumentValue> getValueList()
	{
		return items;
	}
}
