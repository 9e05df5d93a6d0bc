/*
 * Joins the items of an array or an Iterable into one string, with the separator only between
 * neighbours.
 */
package MITI.util;

/**
 * String helpers.
 */
public class StringUtil
{
	public static String join(Object[] items, String separator)
	{
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < items.length; i++)
		{
			if(i > 0)
				sb.append(separator);
			// A null item appends as "null"; an empty input gives "".
			sb.append(items[i]);
		}
		return sb.toString();
	}

	public static String join(Iterable<?> items, String separator)
	{
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for(Object item : items)
		{
			if(!first)
				sb.append(separator);
			sb.append(item);
			first = false;
		}
		return sb.toString();
	}
}
