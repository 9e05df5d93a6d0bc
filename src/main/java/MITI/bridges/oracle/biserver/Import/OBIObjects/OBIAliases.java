/*
 * Collects a presentation object's other names in insertion order, readable by index.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;
import java.util.List;

/**
 * The other names a presentation object is known by.
 */
public class OBIAliases {

	private final List<String> aliases = new ArrayList<String>();

	public void add(String alias) {
		// Null and empty aliases are dropped, so the count and hasAliases reflect only real names;
		// duplicates are kept.
		if (alias != null && !alias.isEmpty())
			aliases.add(alias);
	}

	public int getAliasCount() {
		return aliases.size();
	}

	public String get(int index) {
		return aliases.get(index);
	}

	public boolean hasAliases() {
		return !aliases.isEmpty();
	}
}
