/*
 * Keeps only the string under key d. Other keys of the value object are not read, and a missing d
 * gives null.
 */
package MITI.bridges.cognos.exploration.Import;

import org.json.simple.JSONObject;

/**
 * A value of a widget filter, as it is shown (d).
 */
public class LocalFilterValue {
	private String displayName;

	public LocalFilterValue(JSONObject jsonObject) {
		this.displayName = (String) jsonObject.get("d");
	}

	public String getDisplayName() {
		return displayName;
	}
}
