/*
 * Holds a bridge identifier, fixed at construction, and a map of parameter values filled one name
 * at a time.
 */
package MITI.samples.mimb.driver;

import java.util.HashMap;

/**
 * A bridge and the values of its parameters, by parameter name.
 */
public class BridgeConfig {

	private final String id;
	private final HashMap<String, String> parameters = new HashMap<String, String>();

	public BridgeConfig(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void addParameter(String name, String value) {
		// A name added twice keeps only the later value, since HashMap.put replaces the earlier
		// one.
		parameters.put(name, value);
	}

	/**
	 * Returns the live map, so changes made through it are changes to this configuration.
	 */
	public HashMap<String, String> getParameters() {
		return parameters;
	}
}
