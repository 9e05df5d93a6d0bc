/*
 * Holds one dictionary entry as two parsed values; the text of the name value serves as the pair's
 * name.
 */
package MITI.bridges.glue.Import.function.parameter.graph;

import MITI.bridges.glue.Import.function.parameter.ArgumentValue;
import MITI.code.astree.NodeOperator;

import java.util.Collections;
import java.util.List;

/**
 * A name: value pair of a dictionary.
 */
public class PairValue extends ArgumentValue
{
	private final ArgumentValue name;

	private final ArgumentValue value;

	protected PairValue(NodeOperator operator)
	{
		// The operator's first two children are the name and the value, and either one can come
		// back null from create.
		name = StringArgumentValue.create(operator.getChildren().get(0));
		value = StringArgumentValue.create(operator.getChildren().get(1));
	}

	@Override
	public String getName()
	{
		return name == null ? null : name.getValue();
	}

	@Override
	public String getValue()
	{
		// A string value is quoted and a missing value prints None: name a with value x gives "a":
		// "x".
		return "\"" + getName() + "\": " + (value instanceof StringArgumentValue ? "\"" + value.getValue() + "\"" : value == null ? "None" : value.getValue());
	}

	@Override
	public List<ArgumentValue> getValueList()
	{
		return Collections.singletonList(value);
	}
}
