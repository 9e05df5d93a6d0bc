/*
 * Stores ten string fields of a catalog item, read from capitalised keys such as "Id", "Path" and
 * "ParentFolderId", and returned unchanged by the getters. The constructor is the only place the
 * fields are set.
 */
package MITI.bridges.MicrosoftPowerBI.ReportServer.Import;

import org.json.simple.JSONObject;

/**
 * A catalog item read from one JSON object returned by the report server; absent keys leave
 * their fields null.
 */
public class CatalogItem {
	private String id;
	private String name;
	private String description;
	private String createdBy;
	private String createdDate;
	private String modifiedBy;
	private String modifiedDate;
	private String path;
	/**
	 * Type is kept as read; the subclasses DataSet, Folder and PowerBIReport do not compare it
	 * with their own kind.
	 */
	private String type;
	private String parentFolderId;

	/**
	 * Every value is cast to String, so a key holding a number, boolean or nested object throws a
	 * ClassCastException here.
	 */
	public CatalogItem(JSONObject json) {
		id = (String)json.get("Id");
		name = (String)json.get("Name");
		description = (String)json.get("Description");
		createdBy = (String)json.get("CreatedBy");
		createdDate = (String)json.get("CreatedDate");
		modifiedBy = (String)json.get("ModifiedBy");
		modifiedDate = (String)json.get("ModifiedDate");
		path = (String)json.get("Path");
		type = (String)json.get("Type");
		parentFolderId = (String)json.get("ParentFolderId");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	public String getPath() {
		return path;
	}

	public String getType() {
		return type;
	}

	public String getParentFolderId() {
		return parentFolderId;
	}
}
