/*
 * Holds a column's name and data type, copied once from the "name" and "dataType" keys of one JSON
 * object. A missing key leaves the field null.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

/**
 * Dataset table column entry built from one JSON object of a Power BI response.
 */
public class Column {

	private String name;
	private String datatype;

	public Column(JSONObject jsonObject) {
		name = (String) jsonObject.get("name");
		datatype = (String) jsonObject.get("dataType");
	}

	public String getName( ) {
		return name;
	}

	public String getDatatype( ) {
		return datatype;
	}
}
