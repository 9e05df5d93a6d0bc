/*
 * Copies a layer object's id and type strings, each null when absent. Slot.getLayerId holds such
 * an id.
 */
package MITI.bridges.cognos.exploration.Import;

import org.json.simple.JSONObject;

/**
 * A layer of a live widget, such as one of a map; slots name it by id.
 */
public class Layer {
	private String id;
	private String type;

	public Layer(JSONObject jsonObject) {
		this.id = (String) jsonObject.get("id");
		this.type = (String) jsonObject.get("type");
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}
}
