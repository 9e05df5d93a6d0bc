/*
 * Collects table properties in insertion order and renders them as quoted key-value lines; callers
 * add properties first, then read the text.
 */
package MITI.ddl.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Formats Hive table properties the way a TBLPROPERTIES clause lists them: one 'key'='value'
 * line a property, in the order they were added.
 */
public class HiveTableCustomPropertyFormatter {
	private final LinkedHashMap<String, String> properties = new LinkedHashMap<>();

	/**
	 * A duplicate key replaces the earlier value.
	 */
	public void addPropertyValue(String key, String value) {
		// The key keeps the place of its first addition, because putting an existing key does not
		// change LinkedHashMap order.
		properties.put(key, value);
	}

	public String getAllPropertyValuesFormatted() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : properties.entrySet()) {
			// A null value prints as empty quotes: key k with value null gives 'k'=''.
			sb.append('\'').append(e.getKey()).append("'='").append(e.getValue() == null ? "" : e.getValue()).append("'\n");
		}
		return sb.toString();
	}
}
