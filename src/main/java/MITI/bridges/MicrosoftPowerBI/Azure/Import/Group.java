/*
 * Holds a group's id and name, copied from the "id" and "name" keys of one JSON object.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

/**
 * Group (workspace) entry built from one JSON object of a Power BI response.
 */
public class Group {

	private String id;
	private String name;

	public Group(JSONObject jsonObject) {
		id = (String) jsonObject.get("id");
		name = (String) jsonObject.get("name");
	}

	public String getId( ) {
		return id;
	}

	public String getName( ) {
		return name;
	}
}
