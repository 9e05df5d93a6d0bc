/*
 * Holds a script command's name and its two classes, and sorts by name.
 */
package MITI.server.rhino;

/**
 * A script function: its name, the class whose static method of that name implements it, and the
 * catalogue that holds its help texts. Descriptions are ordered by name.
 */
public class CommandDescription implements Comparable<CommandDescription>
{
	private String name;
	private Class<?> literalsCollection;
	private Class<?> commandImplementation;

	public CommandDescription(String name, Class<?> literalsCollection, Class<?> commandImplementation)
	{
		this.name = name;
		this.literalsCollection = literalsCollection;
		this.commandImplementation = commandImplementation;
	}

	public String getName()
	{
		return name;
	}

	public Class<?> getLiteralsCollection()
	{
		return literalsCollection;
	}

	public Class<?> getCommandImplementation()
	{
		return commandImplementation;
	}

	@Override
	public int compareTo(CommandDescription other)
	{
		// Compares names case-sensitively, so "Zip" sorts before "add"; a null name throws
		// NullPointerException.
		return name.compareTo(other.name);
	}
}
