/*
 * Builds one node of the layout tree and, through readItems, every node below it, recursing once
 * per nested items array. The title is reduced to a plain string whatever its JSON form.
 */
package MITI.bridges.cognos.exploration.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * An item of the dashboard layout: a page, a group or container, or a widget (whose id is the
 * widget's). Its title is a string or a translation table, of which the Default text is taken.
 */
public class LayoutItem {
	private String id;
	private String type;
	private String title;
	private List<LayoutItem> items;

	public LayoutItem(JSONObject jsonObject) {
		this.id = (String) jsonObject.get("id");
		this.type = (String) jsonObject.get("type");
		// A title object without a translationTable, or a Default that is not a string, leaves
		// title null. {"translationTable":{"Default":"Sales"}} gives Sales.
		Object titleObject = jsonObject.get("title");
		if (titleObject instanceof JSONObject) {
			Object table = ((JSONObject) titleObject).get("translationTable");
			if (table instanceof JSONObject) {
				titleObject = ((JSONObject) table).get("Default");
			}
		}
		if (titleObject instanceof String) {
			this.title = (String) titleObject;
		}
		this.items = readItems(jsonObject);
	}

	/**
	 * The items of a layout or layout item, or null when it has none.
	 */
	static List<LayoutItem> readItems(JSONObject jsonObject) {
		Object itemsObject = jsonObject.get("items");
		// Returns null rather than an empty list when there is no items array, so callers must
		// check before iterating. An empty array gives an empty list.
		if (!(itemsObject instanceof JSONArray)) {
			return null;
		}
		List<LayoutItem> items = new ArrayList<>();
		for (Object item : (JSONArray) itemsObject) {
			if (item instanceof JSONObject) {
				items.add(new LayoutItem((JSONObject) item));
			}
		}
		return items;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public List<LayoutItem> getItems() {
		return items;
	}
}
