/*
 * Stand-in for the semantic layer SDK of the BusinessObjects Information Design Tool
 * (com.sap.sl.sdk, sl_sdk.jar), which no registry serves: a table of a data foundation.
 */
package com.sap.sl.sdk.authoring.datafoundation;

import java.util.ArrayList;
import java.util.List;

public class DatabaseTable
{
	private final String name;
	private final List<Column> columns = new ArrayList<Column>();

	public DatabaseTable(String name)
	{
		this.name = name;
	}

	public String getName() { return name; }

	public List<Column> getColumns() { return columns; }
}
