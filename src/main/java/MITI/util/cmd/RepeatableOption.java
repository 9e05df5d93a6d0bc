/*
 * Collects every value of an option given several times. TypedOption keeps the last value, and
 * this class also appends each value to a list that reset empties.
 */
package MITI.util.cmd;

import java.util.ArrayList;
import java.util.List;

/**
 * An option that may be given several times, each time with one value.
 */
public class RepeatableOption extends TypedOption
{
	/**
	 * getValues always returns this same list, and reset clears it in place, so a list a caller
	 * kept from an earlier parse empties too.
	 */
	private List<String> values = new ArrayList<String>();

	public RepeatableOption(String[] names, String description)
	{
		this(names, description, Type.STRING);
	}

	public RepeatableOption(String[] names, String description, Type type)
	{
		super(names, description, type);
	}

	@Override
	protected void setValue(String text)
	{
		// Calling super keeps getStringValue on the last value, e.g. -x a -x b gives b there and
		// [a, b] from getValues.
		super.setValue(text);
		values.add(text);
	}

	@Override
	protected boolean isRepeatable()
	{
		return true;
	}

	/**
	 * @return the values in the order given, empty when the option was not given
	 */
	public List<String> getValues()
	{
		return values;
	}

	@Override
	protected void reset()
	{
		super.reset();
		values.clear();
	}
}
