/*
 * Holds a gateway data source's id and name, copied from the "id" and "datasourceName" keys of one
 * JSON object.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

/**
 * Gateway data source entry built from one JSON object of a Power BI response.
 */
public class GatewayDataSource {

	private String id;
	private String datasourceName;

	public GatewayDataSource(JSONObject jsonObject) {
		id = (String) jsonObject.get("id");
		datasourceName = (String) jsonObject.get("datasourceName");
	}

	public String getId( ) {
		return id;
	}

	public String getDatasourceName( ) {
		return datasourceName;
	}
}
