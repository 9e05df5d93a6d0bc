/*
 * Builds a data view from its JSON object, keeping modelRef and one DataItem per object in
 * dataItems. Non-object entries are skipped, and a missing or non-array dataItems leaves the list
 * empty.
 */
package MITI.bridges.cognos.exploration.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * A data view of a live widget: the data source it reads (modelRef, a data source id) and its data
 * items.
 */
public class DataView {
	private String modelRef;
	private List<DataItem> dataItems = new ArrayList<>();

	public DataView(JSONObject jsonObject) {
		this.modelRef = (String) jsonObject.get("modelRef");
		Object itemsObject = jsonObject.get("dataItems");
		if (itemsObject instanceof JSONArray) {
			for (Object item : (JSONArray) itemsObject) {
				if (item instanceof JSONObject) {
					dataItems.add(new DataItem((JSONObject) item));
				}
			}
		}
	}

	public String getModelRef() {
		return modelRef;
	}

	/**
	 * The data item with that id, or null.
	 */
	public DataItem getDataItem(String id) {
		// Scans linearly, and the first match wins. A null id throws NullPointerException here,
		// while items with a null id never match.
		for (DataItem item : dataItems) {
			if (id.equals(item.getId())) {
				return item;
			}
		}
		return null;
	}
}
