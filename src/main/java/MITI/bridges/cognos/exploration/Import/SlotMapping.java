/*
 * Reads a widget's slot mapping from its JSON object into lists of Slot and Layer, in array order,
 * which callers read back through the getters or search by layer id.
 */
package MITI.bridges.cognos.exploration.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * How a live widget fills its slots: its slots and its layers.
 */
public class SlotMapping {
	private List<Slot> slots = new ArrayList<>();
	private List<Layer> layers = new ArrayList<>();

	/**
	 * Entries that are not JSON objects are skipped, and a missing or non-array "slots" or
	 * "layers" value leaves that list empty.
	 */
	public SlotMapping(JSONObject jsonObject) {
		Object slotsObject = jsonObject.get("slots");
		if (slotsObject instanceof JSONArray) {
			for (Object slot : (JSONArray) slotsObject) {
				if (slot instanceof JSONObject) {
					slots.add(new Slot((JSONObject) slot));
				}
			}
		}
		Object layersObject = jsonObject.get("layers");
		if (layersObject instanceof JSONArray) {
			for (Object layer : (JSONArray) layersObject) {
				if (layer instanceof JSONObject) {
					layers.add(new Layer((JSONObject) layer));
				}
			}
		}
	}

	public List<Slot> getSlots() {
		return slots;
	}

	public List<Layer> getLayers() {
		return layers;
	}

	/**
	 * The layer with that id, or null.
	 */
	public Layer getLayer(String id) {
		// Linear scan in array order, so with duplicate ids the first layer wins; id must not be
		// null because equals is called on it.
		for (Layer layer : layers) {
			if (id.equals(layer.getId())) {
				return layer;
			}
		}
		return null;
	}
}
