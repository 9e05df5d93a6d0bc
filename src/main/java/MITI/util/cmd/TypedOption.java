/*
 * Reads the one value after an option's name, checks it against the option's Type, keeps it as
 * text and converts it on each get call. The parser calls process with the index just after the
 * name. The check runs before setValue and super.process, so an invalid value throws before
 * anything is stored. reset returns the value to null, which the getters turn into null, 0 or
 * false.
 */
package MITI.util.cmd;

import java.io.File;
import java.util.List;

/**
 * An option that takes one value of a type, checked while the command line is read.
 */
public abstract class TypedOption extends CommandLineOption
{
	public enum Type
	{
		/**
		 * FILE and PATH only change the usage text; check accepts any text for them, as it does
		 * for STRING.
		 */
		STRING, INT, BOOL, FILE, PATH
	}

	private Type type;
	private String value = null;

	protected TypedOption(String[] names, String description, Type type)
	{
		super(names, description);
		this.type = type;
	}

	public Type getType()
	{
		return type;
	}

	@Override
	protected int process(List<String> args, int index)
	{
		// A name that ends the argument list has no value to read, e.g. the list [-n] with index
		// 1.
		if(index >= args.size())
			throw new IllegalArgumentException("Missing value for option " + getNames()[0]);
		String text = args.get(index);
		check(text);
		setValue(text);
		// Runs only after the value was checked and stored.
		super.process(args, index);
		// Exactly one argument is consumed, so the parser resumes right after the value.
		return index + 1;
	}

	protected void check(String text)
	{
		if(type == Type.INT)
		{
			try
			{
				// The parsed number is thrown away; only whether it parses matters. Text beyond
				// the int range, such as 3000000000, fails here too.
				Integer.parseInt(text);
			}
			catch(NumberFormatException e)
			{
				throw new IllegalArgumentException("Invalid number for option " + getNames()[0] + ": " + text);
			}
		}
		else if(type == Type.BOOL && !text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false"))
			throw new IllegalArgumentException("Invalid value for option " + getNames()[0] + " (true or false): " + text);
	}

	protected void setValue(String text)
	{
		value = text;
	}

	/**
	 * @return the value given, or null when the option was not given
	 */
	public String getStringValue()
	{
		return value;
	}

	/**
	 * @return the value given as a number, 0 when the option was not given
	 */
	public int getIntValue()
	{
		return value == null ? 0 : Integer.parseInt(value);
	}

	public boolean getBooleanValue()
	{
		// Boolean.parseBoolean gives false for null, so an option that was not given reads as
		// false; it accepts TRUE in any case, as check does.
		return Boolean.parseBoolean(value);
	}

	/**
	 * @return the value given as a file, or null when the option was not given
	 */
	public File getFileValue()
	{
		return value == null ? null : new File(value);
	}

	@Override
	protected String getValueUsage()
	{
		// Each text starts with a space so that printUsage can append it straight after the names.
		switch(type)
		{
			case INT: return " <number>";
			case BOOL: return " <true|false>";
			case FILE: return " <file>";
			case PATH: return " <path>";
			default: return " <value>";
		}
	}

	@Override
	protected void reset()
	{
		super.reset();
		value = null;
	}
}
