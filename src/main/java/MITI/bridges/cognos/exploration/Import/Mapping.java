/*
 * Copies the columnId, label and slotType strings of one field object, each null when its key is
 * missing. columnId names a column of the widget's data set.
 */
package MITI.bridges.cognos.exploration.Import;

import org.json.simple.JSONObject;

/**
 * A field of a "data" widget: the column it shows, its label and the slot it fills.
 */
public class Mapping {
	private String columnId;
	private String label;
	private String slotType;

	public Mapping(JSONObject jsonObject) {
		this.columnId = (String) jsonObject.get("columnId");
		this.label = (String) jsonObject.get("label");
		this.slotType = (String) jsonObject.get("slotType");
	}

	public String getColumnId() {
		return columnId;
	}

	public String getLabel() {
		return label;
	}

	public String getSlotType() {
		return slotType;
	}
}
