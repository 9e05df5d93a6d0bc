/*
 * Keeps a map of user-defined properties and the interning helper that sub-classes run on names in
 * their constructors and setters, so equal names share one String instance.
 */
package MITI.bridges.hive.Import.objects;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base class of the Hive objects the importers read: user-defined properties and the name cleaning
 * the sub-classes apply when constructed.
 */
public class DbObject {
	/**
	 * Insertion-ordered, so getUDPs lists properties in the order they were first added; replacing
	 * a value keeps its place.
	 */
	private LinkedHashMap<String, String> properties = new LinkedHashMap<>();

	/**
	 * Null is returned unchanged; other names are interned so equal names share one instance.
	 */
	static protected String getNameString(String value) {
		return value == null ? null : value.intern();
	}

	/**
	 * A duplicate key replaces the earlier value.
	 */
	public void addUDP(String key, String value) {
		properties.put(key, value);
	}

	/**
	 * The value of a user-defined property, or null.
	 */
	public String getPropertyValue(String key) {
		return properties.get(key);
	}

	public Set<Map.Entry<String, String>> getUDPs() {
		return properties.entrySet();
	}
}
