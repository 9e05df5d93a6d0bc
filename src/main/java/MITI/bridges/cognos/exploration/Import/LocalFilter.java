/*
 * Reads a widget filter: its columnId and operator strings and one LocalFilterValue per object in
 * its values array. Non-object entries are skipped, and a missing values array leaves the list
 * empty, never null.
 */
package MITI.bridges.cognos.exploration.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * A filter of a widget: the column it tests, its operator and the values it keeps.
 */
public class LocalFilter {
	private String columnId;
	private String operator;
	/**
	 * getValues returns this list itself, so a caller's changes show up in the filter.
	 */
	private List<LocalFilterValue> values = new ArrayList<>();

	public LocalFilter(JSONObject jsonObject) {
		this.columnId = (String) jsonObject.get("columnId");
		this.operator = (String) jsonObject.get("operator");
		Object valuesObject = jsonObject.get("values");
		if (valuesObject instanceof JSONArray) {
			for (Object value : (JSONArray) valuesObject) {
				if (value instanceof JSONObject) {
					values.add(new LocalFilterValue((JSONObject) value));
				}
			}
		}
	}

	public String getColumnId() {
		return columnId;
	}

	public String getOperator() {
		return operator;
	}

	public List<LocalFilterValue> getValues() {
		return values;
	}
}
