/*
 * Stand-in for the semantic layer SDK of the BusinessObjects Information Design Tool
 * (com.sap.sl.sdk, sl_sdk.jar), which no registry serves: a column of a data foundation's table.
 */
package com.sap.sl.sdk.authoring.datafoundation;

public class Column
{
	private final String name;
	private final String dataType;

	public Column(String name, String dataType)
	{
		this.name = name;
		this.dataType = dataType;
	}

	public String getName() { return name; }

	/** String, Numeric, Date, DateTime */
	public String getDataType() { return dataType; }
}
