/*
 * Holds a table's name and its columns, one Column per JSON object in the "columns" array.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Dataset table entry built from one JSON object of a Power BI response, with its columns.
 */
public class Table {

	private String name;
	private List<Column> columns = new ArrayList<Column>();

	public Table(JSONObject jsonObject) {
		name = (String) jsonObject.get("name");
		// Items that are not JSON objects are skipped, and a missing or non-array value leaves the
		// column list empty rather than null.
		Object value = jsonObject.get("columns");
		if (value instanceof JSONArray) {
			for (Object item : (JSONArray) value) {
				if (item instanceof JSONObject) {
					columns.add(new Column((JSONObject) item));
				}
			}
		}
	}

	public String getName( ) {
		return name;
	}

	public List<Column> getColumns( ) {
		return columns;
	}
}
