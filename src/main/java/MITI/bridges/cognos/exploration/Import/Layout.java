/*
 * Reads the dashboard layout's type and its top-level items through LayoutItem.readItems, which
 * builds the whole item tree. items is null, not empty, when the layout has no items array.
 */
package MITI.bridges.cognos.exploration.Import;

import java.util.List;

import org.json.simple.JSONObject;

/**
 * The layout of the dashboard: its type (tab, slideshow, panAndZoom1 give a page for each item)
 * and its items.
 */
public class Layout {
	private String type;
	private List<LayoutItem> items;

	public Layout(JSONObject jsonObject) {
		this.type = (String) jsonObject.get("type");
		this.items = LayoutItem.readItems(jsonObject);
	}

	public String getType() {
		return type;
	}

	public List<LayoutItem> getItems() {
		return items;
	}
}
