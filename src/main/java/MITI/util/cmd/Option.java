/*
 * Gives TypedOption public constructors; the two-argument one uses Type.STRING, whose values are
 * not checked while read.
 */
package MITI.util.cmd;

/**
 * An optional option with one value, a string unless a type is given.
 */
public class Option extends TypedOption
{
	public Option(String[] names, String description)
	{
		this(names, description, Type.STRING);
	}

	public Option(String[] names, String description, Type type)
	{
		super(names, description, type);
	}
}
