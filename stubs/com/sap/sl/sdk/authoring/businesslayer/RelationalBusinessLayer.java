/*
 * Stand-in for the semantic layer SDK of the BusinessObjects Information Design Tool
 * (com.sap.sl.sdk, sl_sdk.jar), which no registry serves: the business layer of a universe (.unx) on its data foundation.
 */
package com.sap.sl.sdk.authoring.businesslayer;

import com.sap.sl.sdk.authoring.datafoundation.DataFoundation;
import com.sap.sl.sdk.authoring.resource.Resource;

public class RelationalBusinessLayer implements Resource
{
	private String name;
	private String description = "";
	private final Folder rootFolder = new Folder();
	private DataFoundation dataFoundation = new DataFoundation();

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public String getDescription() { return description; }

	public void setDescription(String description) { this.description = description; }

	public Folder getRootFolder() { return rootFolder; }

	public DataFoundation getDataFoundation() { return dataFoundation; }
}
