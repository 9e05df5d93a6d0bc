/*
 * Takes content-store search paths apart and builds the few this code needs. parseSearchPath cuts
 * a path into steps at slashes outside quotes and brackets. Each step keeps its type, its
 * bracketed condition and the path prefix up to and including it. parsePathCondition reads one
 * attribute value from a condition, and getParentObjectPath uses the prefixes to find the
 * enclosing object. The builders quote names so that a name with an apostrophe still parses back.
 */
package MITI.bridges.cognos.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Search paths of the Cognos content store, such as
 * /content/folder[@name='Sales']/package[@name='GO Sales']/model[@name='m1'] or
 * CAMID(":")/dataSource[@name='gosales']/dataSourceConnection[@name='gosales'].
 */
public class SearchPath
{
	/**
	 * The steps of a search path, from the root. Quoted text may hold slashes and brackets.
	 */
	public static List<SearchPathElement> parseSearchPath(String path)
	{
		List<SearchPathElement> elements = new ArrayList<SearchPathElement>();
		int i = 0;
		int length = path.length();
		while (i < length)
		{
			// Skips leading slashes and any run of slashes between steps, so "//" acts as a single
			// separator.
			while (i < length && path.charAt(i) == '/')
				i++;
			int start = i;
			int open = -1;
			int close = -1;
			char quote = 0;
			int depth = 0;
			for (; i < length; i++)
			{
				char c = path.charAt(i);
				if (quote != 0)
				{
					if (c == quote)
						quote = 0;
				}
				else if (c == '\'' || c == '"')
					quote = c;
				else if (c == '[' || c == '(')
				{
					// Only the first top-level bracket or parenthesis opens the condition. Nested
					// ones, such as the parentheses of last() inside [...], only raise the depth.
					if (depth++ == 0 && open < 0)
						open = i;
				}
				else if (c == ']' || c == ')')
				{
					// Moves close to each bracket that brings the depth back to 0, so the
					// condition runs from the first opening to the last such closing.
					if (--depth == 0)
						close = i;
				}
				else if (c == '/' && depth == 0)
					break;
			}
			// Nothing left after the slashes, as with a trailing '/', ends the parse.
			if (i == start)
				break;
			// For dataSource[@name='gs'] the type is dataSource and the condition is @name='gs'.
			// For CAMID(":") the type is CAMID and the condition is ":" with its quotes.
			String type = open < 0 ? path.substring(start, i) : path.substring(start, open);
			// An unclosed bracket leaves close at -1, below open, which gives an empty condition.
			String condition = open < 0 || close < open ? "" : path.substring(open + 1, close);
			// path.substring(0, i) includes all earlier steps and any leading '/', so each
			// element's path is a complete search path to that step.
			elements.add(new SearchPathElement(type, condition, path.substring(0, i)));
		}
		return elements;
	}

	/**
	 * The value an attribute of the element's condition is given, e.g. Sales for @name='Sales';
	 * "" when the condition does not name it.
	 */
	public static String parsePathCondition(SearchPathElement element, String attribute)
	{
		String condition = element.condition;
		// Uses the first occurrence of "@" plus the attribute name in the condition.
		int index = condition.indexOf("@" + attribute);
		if (index < 0)
			return "";
		// With no '=' after the name, indexOf gives -1 and start becomes 0, which the check below
		// rejects.
		int start = condition.indexOf('=', index) + 1;
		while (start > 0 && start < condition.length() && condition.charAt(start) == ' ')
			start++;
		if (start <= 0 || start >= condition.length())
			return "";
		char quote = condition.charAt(start);
		// Reads only a quoted value; an unquoted one such as @id=5 gives "".
		if (quote != '\'' && quote != '"')
			return "";
		// For @name='O''Brien' the loop builds O'Brien.
		StringBuilder value = new StringBuilder();
		for (int i = start + 1; i < condition.length(); i++)
		{
			char c = condition.charAt(i);
			if (c == quote)
			{
				// a doubled quote stands for the quote itself
				if (i + 1 < condition.length() && condition.charAt(i + 1) == quote)
				{
					value.append(c);
					i++;
					continue;
				}
				// A single closing quote ends the value, and any text after it is ignored.
				break;
			}
			value.append(c);
		}
		return value.toString();
	}

	/**
	 * The search path of the object that holds the object of the path; null for a path of one
	 * step.
	 */
	public static String getParentObjectPath(String path)
	{
		List<SearchPathElement> elements = parseSearchPath(path);
		// "/a/b[@name='x']" has two steps, so the result is "/a", the prefix of the first step.
		if (elements.size() < 2)
			return null;
		return elements.get(elements.size() - 2).path;
	}

	/**
	 * A name as the quoted value of a condition.
	 */
	private static String quote(String name)
	{
		// Doubles each apostrophe, the form parsePathCondition reads back: O'Brien becomes
		// 'O''Brien'.
		return "'" + name.replace("'", "''") + "'";
	}

	/**
	 * The search path of the data source connection of the data source with that name.
	 */
	public static String getDataSourceConnectionPath(String name)
	{
		// Uses the name for both the data source and its connection: gs gives
		// CAMID(":")/dataSource[@name='gs']/dataSourceConnection[@name='gs'].
		return "CAMID(\":\")/dataSource[@name=" + quote(name) + "]/dataSourceConnection[@name=" + quote(name) + "]";
	}

	/**
	 * The search path of the latest model of the dynamic cube of that name.
	 */
	public static String getROLAPModelPath(String name)
	{
		// parseSearchPath reads the model step of this path with type model and condition last().
		return "CAMID(\":\")/rolapDataSource[@name=" + quote(name) + "]/model[last()]";
	}

	/**
	 * The search path of the latest model of the virtual dynamic cube of that name.
	 */
	public static String getROLAPVirtualModelPath(String name)
	{
		return "CAMID(\":\")/rolapVirtualDataSource[@name=" + quote(name) + "]/model[last()]";
	}
}
