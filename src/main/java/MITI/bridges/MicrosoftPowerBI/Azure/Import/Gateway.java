/*
 * Holds a gateway's id, name and machine name, read from one JSON object.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Gateway entry built from one JSON object of a Power BI response; the machine name comes from
 * the JSON text of its gatewayAnnotation.
 */
public class Gateway {

	private String id;
	private String name;
	private String gatewayMachine;

	public Gateway(JSONObject jsonObject) {
		id = (String) jsonObject.get("id");
		name = (String) jsonObject.get("name");
		// The annotation is a JSON text stored as a string. If it is absent, not a string, not
		// valid JSON or not an object, then gatewayMachine stays null.
		Object annotation = jsonObject.get("gatewayAnnotation");
		if (annotation instanceof String) {
			Object parsed = JSONValue.parse((String) annotation);
			if (parsed instanceof JSONObject) {
				gatewayMachine = (String) ((JSONObject) parsed).get("gatewayMachine");
			}
		}
	}

	public String getId( ) {
		return id;
	}

	public String getName( ) {
		return name;
	}

	public String getGatewayMachine( ) {
		return gatewayMachine;
	}
}
