/*
 * Copies the id, name and type strings of a data set object. Absent keys give null, and a
 * non-string value fails its cast with ClassCastException.
 */
package MITI.bridges.cognos.exploration.Import;

import org.json.simple.JSONObject;

/**
 * The data set of a "data" widget: the source whose columns its mappings name.
 */
public class DataSet {
	private String id;
	private String name;
	private String type;

	public DataSet(JSONObject jsonObject) {
		this.id = (String) jsonObject.get("id");
		this.name = (String) jsonObject.get("name");
		this.type = (String) jsonObject.get("type");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
