/*
 * Rewrites the id at the front of each diagram entry through a map from old content ids, and keeps
 * the text from the colon onward. All the work happens in the constructor, which needs a non-null
 * diagram; getString returns the result.
 */
package MITI.flash.configeditor;

import java.util.Map;

/**
 * Upgrades the diagram of a configuration saved before 9.0.2: entries "id:"layout"" separated
 * by U+2028, one per content (and 1 for the configuration itself). Each entry of an old content
 * is moved to the id of the configuration content that replaces it; the others keep their id.
 */
public class ConfigDiagramUpgrader
{
	private static final String SEPARATOR = "\u2028";

	private final StringBuilder result = new StringBuilder();

	public ConfigDiagramUpgrader(String oldDiagram, Map<Integer, Integer> oldContentToConfigContent)
	{
		// split drops trailing empty strings, and an empty entry in the middle has no colon, so it
		// is skipped below.
		for (String entry : oldDiagram.split(SEPARATOR))
		{
			int colon = entry.indexOf(':');
			// An entry with no colon, or with the colon first, has no id and is left out of the
			// result.
			if (colon <= 0)
				continue;
			String id = entry.substring(0, colon);
			try
			{
				// "5:x" with 5 mapped to 12 becomes "12:x"; "7:x" with 7 not in the map stays
				// "7:x"; an id that is not a number drops the whole entry.
				Integer newId = oldContentToConfigContent.get(Integer.valueOf(id));
				if (newId != null)
					id = newId.toString();
			}
			catch (NumberFormatException e)
			{
				continue;
			}
			// Every entry kept, the last one included, is followed by a separator, so a non-empty
			// result ends with one.
			result.append(id).append(entry.substring(colon)).append(SEPARATOR);
		}
	}

	/** @return The upgraded diagram, empty when the old one held no entry. */
	public String getString()
	{
		return result.toString();
	}
}
