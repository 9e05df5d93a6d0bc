/*
 * Describes one function entry, keyed by name, argument count, language type and tool type.
 * matches treats this entry's empty count and -1 types as wildcards. The total order lets entries
 * sit in a sorted set. compareTo, equals and hashCode agree with each other: all three ignore the
 * case of the name.
 */
package MITI.expression.functions;

/**
 * A function of a language: its name, its argument count and the language and tool types it
 * belongs to. A type of -1 stands for any type, an empty argument count for any count. Functions
 * are ordered by name ignoring case, then argument count, language type and tool type.
 */
public class Function implements Comparable<Function>
{
	private final String name;
	/**
	 * The count is text and is compared as text, so "10" sorts before "2". It must not be null,
	 * because matches and compareTo call methods on it.
	 */
	private final String argc;
	private final int dbType;
	private final int toolType;

	public Function(String name, String argc, int dbType, int toolType)
	{
		this.name = name;
		this.argc = argc;
		this.dbType = dbType;
		this.toolType = toolType;
	}

	public String getName()
	{
		return name;
	}

	public String getArgc()
	{
		return argc;
	}

	public int getDbType()
	{
		return dbType;
	}

	public int getToolType()
	{
		return toolType;
	}

	/**
	 * @return true when this function is the one named, for the argument count and types given
	 */
	boolean matches(String otherName, String otherArgc, int otherDbType, int otherToolType)
	{
		// Wildcards apply on the stored side only: a stored empty count matches any requested
		// count, but a requested empty count matches only a stored empty one.
		return name.equalsIgnoreCase(otherName)
			&& (argc.isEmpty() || argc.equals(otherArgc))
			&& (dbType == -1 || dbType == otherDbType)
			&& (toolType == -1 || toolType == otherToolType);
	}

	@Override
	public int compareTo(Function other)
	{
		// Within the same name and count, a -1 type sorts before any non-negative type, and an
		// empty count sorts before every other count.
		int diff = name.compareToIgnoreCase(other.name);
		if (diff == 0)
			diff = argc.compareTo(other.argc);
		if (diff == 0)
			diff = Integer.compare(dbType, other.dbType);
		if (diff == 0)
			diff = Integer.compare(toolType, other.toolType);
		return diff;
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof Function && compareTo((Function) other) == 0;
	}

	@Override
	public int hashCode()
	{
		// Equal functions share the upper-cased name and the count, so this hash stays consistent
		// with equals.
		return name.toUpperCase().hashCode() * 31 + argc.hashCode();
	}
}
