/*
 * Parses a field list layout and regroups its fields by source table. A field that comes from two
 * tables becomes two separate Field objects, one per table, each with its own copy of the tags.
 * The handle given at construction is returned unchanged.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import MITI.bridges.qliksense.Import.QlikSenseObject.Field;
import MITI.bridges.qliksense.Import.QlikSenseObject.Table;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Builds the tables of the data model from a FieldList layout: each field goes to every table it
 * comes from (qSrcTables) with its tags. Tables are keyed by name, in the order first met.
 */
public class GetTablesLayout extends BaseGetLayout {
	public GetTablesLayout(long qHandleId) {
		this.qHandleId = qHandleId;
	}

	public Map<String, Table> tables = new LinkedHashMap<String, Table>();

	@Override
	protected long parseResponse(JSONObject result) {
		// Expects qLayout.qFieldList.qItems; a missing node throws.
		JSONObject layout = (JSONObject) result.get("qLayout");
		JSONObject fieldList = (JSONObject) layout.get("qFieldList");
		JSONArray fields = (JSONArray) fieldList.get("qItems");
		for (Object object : fields) {
			JSONObject fieldJson = (JSONObject) object;
			JSONArray sourceTables = (JSONArray) fieldJson.get("qSrcTables");
			// A field with no source tables belongs to no table and is skipped.
			if (sourceTables == null) {
				continue;
			}
			for (Object tableName : sourceTables) {
				Table table = tables.get(tableName.toString());
				if (table == null) {
					table = new Table();
					table.setName(tableName.toString());
					tables.put(tableName.toString(), table);
				}
				// A new Field is made for each table, so no two tables share a Field object.
				Field field = new Field();
				field.setName(fieldJson.get("qName").toString());
				JSONArray tags = (JSONArray) fieldJson.get("qTags");
				if (tags != null) {
					for (Object tag : tags) {
						field.tags.add(tag.toString());
					}
				}
				table.addField(field);
			}
		}
		// Returns the handle passed to the constructor, not one read from the response.
		return qHandleId;
	}

	@Override
	protected String getRequestName() {
		return "get Tables Layout";
	}
}
