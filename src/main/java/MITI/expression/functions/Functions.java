/*
 * Keeps function entries unique by their order and finds the best entry for a requested name,
 * count and types, preferring an exact entry to a wildcard one.
 */
package MITI.expression.functions;

import java.util.TreeSet;

/**
 * The functions of the function mapping file.
 */
class Functions<T extends Function>
{
	private final TreeSet<T> functions = new TreeSet<T>();

	/**
	 * @return false when the same function is already there
	 */
	boolean add(T function)
	{
		// Duplicates are judged by compareTo (name ignoring case, count, both types), and the
		// entry added first is the one kept.
		return functions.add(function);
	}

	/**
	 * The function of a name for an argument count and language and tool types; a function for
	 * exactly these types is preferred to one for any type.
	 *
	 * @return the function, or null
	 */
	T get(String name, String argc, int dbType, int toolType)
	{
		T found = null;
		for (T function : functions)
		{
			if (function.matches(name, argc, dbType, toolType))
			{
				// An exact entry ends the scan at once. Otherwise the first match in sort order is
				// returned, and there an empty count and -1 types come before concrete ones.
				if (function.getDbType() == dbType && function.getToolType() == toolType && function.getArgc().equals(argc))
					return function;
				if (found == null)
					found = function;
			}
		}
		return found;
	}
}
