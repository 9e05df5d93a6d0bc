/*
 * Reads the id, itemId and itemLabel strings of one data item object. A missing key leaves the
 * field null, and a value of another type makes its cast throw ClassCastException.
 */
package MITI.bridges.cognos.exploration.Import;

import org.json.simple.JSONObject;

/**
 * A data item of a data view: its id, as slots name it, the column it reads (itemId, e.g. Sales.Revenue) and its label.
 */
public class DataItem {
	private String id;
	private String itemId;
	private String itemLabel;

	public DataItem(JSONObject jsonObject) {
		this.id = (String) jsonObject.get("id");
		this.itemId = (String) jsonObject.get("itemId");
		this.itemLabel = (String) jsonObject.get("itemLabel");
	}

	public String getId() {
		return id;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemLabel() {
		return itemLabel;
	}
}
