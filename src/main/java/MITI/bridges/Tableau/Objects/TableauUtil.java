package MITI.bridges.Tableau.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the names Tableau writes.
 */
public class TableauUtil
{
	/**
	 * The parts of a bracketed name: "[public].[orders]" gives {"public", "orders"}, "[a]]b]"
	 * gives {"a]b"}; a name without brackets is one part.
	 */
	public static String[] splitName(String name)
	{
		List<String> parts = new ArrayList<>();
		if (name == null)
			return new String[0];
		StringBuilder part = new StringBuilder();
		boolean inBrackets = false;
		for (int i = 0; i < name.length(); i++)
		{
			char c = name.charAt(i);
			if (inBrackets)
			{
				if (c == ']' && i + 1 < name.length() && name.charAt(i + 1) == ']')
				{
					part.append(']');
					i++;
				}
				else if (c == ']')
					inBrackets = false;
				else
					part.append(c);
			}
			else if (c == '[')
				inBrackets = true;
			else if (c == '.')
			{
				parts.add(part.toString());
				part.setLength(0);
			}
			else
				part.append(c);
		}
		parts.add(part.toString());
		return parts.toArray(new String[0]);
	}
}
