/*
 * Adds nothing to CatalogItem: the constructor passes the JSON object on, and the Type value is
 * not checked.
 */
package MITI.bridges.MicrosoftPowerBI.ReportServer.Import;

import org.json.simple.JSONObject;

/**
 * A catalog item of type DataSet read from one JSON object returned by the report server.
 */
public class DataSet extends CatalogItem {

	public DataSet(JSONObject json) {
		super(json);
	}
}
