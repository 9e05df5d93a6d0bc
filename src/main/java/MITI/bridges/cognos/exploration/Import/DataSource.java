/*
 * Copies the id, name, type and assetId strings of one source object, each null when its key is
 * missing. A DataView's getModelRef holds such an id, so a view is matched to its source by
 * comparing that value with getId.
 */
package MITI.bridges.cognos.exploration.Import;

import org.json.simple.JSONObject;

/**
 * A source of the dashboard's data (its "dataSources" "sources"), such as a data module: the data views of its widgets name it by id, and assetId is the store id of the object it reads.
 */
public class DataSource {
	private String id;
	private String name;
	private String type;
	private String assetId;

	public DataSource(JSONObject jsonObject) {
		this.id = (String) jsonObject.get("id");
		this.name = (String) jsonObject.get("name");
		this.type = (String) jsonObject.get("type");
		this.assetId = (String) jsonObject.get("assetId");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getAssetId() {
		return assetId;
	}
}
