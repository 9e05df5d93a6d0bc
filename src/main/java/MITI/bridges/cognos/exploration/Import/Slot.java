/*
 * Reads a slot's name, its layerId and the data item ids it lists. Each id can be passed to
 * DataView.getDataItem to reach its DataItem, and layerId can be matched against Layer.getId.
 */
package MITI.bridges.cognos.exploration.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * A slot of a live widget (its categories, its values ...): the ids of the data items it shows and
 * the layer it belongs to, if any.
 */
public class Slot {
	private String name;
	private String layerId;
	private List<String> dataItems = new ArrayList<>();

	public Slot(JSONObject jsonObject) {
		this.name = (String) jsonObject.get("name");
		this.layerId = (String) jsonObject.get("layerId");
		Object itemsObject = jsonObject.get("dataItems");
		if (itemsObject instanceof JSONArray) {
			for (Object item : (JSONArray) itemsObject) {
				// Keeps only string entries, in order, and skips the rest. A missing dataItems
				// array leaves the list empty, and layerId stays null for a slot with no layer.
				if (item instanceof String) {
					dataItems.add((String) item);
				}
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getLayerId() {
		return layerId;
	}

	public List<String> getDataItems() {
		return dataItems;
	}
}
