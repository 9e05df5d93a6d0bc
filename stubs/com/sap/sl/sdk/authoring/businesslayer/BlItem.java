/*
 * Stand-in for the semantic layer SDK of the BusinessObjects Information Design Tool
 * (com.sap.sl.sdk, sl_sdk.jar), which no registry serves: an item of a business layer; a business object binds to the data foundation through
 * its SQL (select, and where for a filter).
 */
package com.sap.sl.sdk.authoring.businesslayer;

public class BlItem
{
	private String name;
	private String description = "";
	private String dataType = "";
	private String select = "";
	private String where = "";

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public String getDescription() { return description; }

	public void setDescription(String description) { this.description = description; }

	public String getDataType() { return dataType; }

	public void setDataType(String dataType) { this.dataType = dataType; }

	public String getSelect() { return select; }

	public void setSelect(String select) { this.select = select; }

	public String getWhere() { return where; }

	public void setWhere(String where) { this.where = where; }
}
