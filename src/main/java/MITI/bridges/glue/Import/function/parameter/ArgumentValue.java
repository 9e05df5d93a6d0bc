/*
 * Models parsed Python argument values as one tree. Containers expose their children through
 * getValueList, and getNamedValueFromPair uses that to look up a dictionary entry by name.
 */
package MITI.bridges.glue.Import.function.parameter;

import java.util.List;

/**
 * The value of a transform argument: a string, or a list, a tuple, a dictionary or one of its
 * name: value pairs, each of values.
 */
public abstract class ArgumentValue
{
	/**
	 * @return the name of a pair, null for the other values
	 */
	public abstract String getName();

	/**
	 * @return the text of the value, as written in Python
	 */
	public abstract String getValue();

	/**
	 * @return the items of a list, a tuple or a dictionary (its pairs), the value of a pair as its
	 *         one item, null for a string
	 */
	public abstract List<ArgumentValue> getValueList();

	/**
	 * @return the value of the pair of that name in this dictionary, or null
	 */
	public ArgumentValue getNamedValueFromPair(String name)
	{
		// Strings have no items, so the lookup gives null for them. Otherwise the first pair with
		// the name wins, and its value is the single item of that pair's list.
		List<ArgumentValue> items = getValueList();
		if (items != null)
			for (ArgumentValue item : items)
				if (name.equals(item.getName()))
					return item.getValueList().get(0);
		return null;
	}
}
