// Stand-in for the SAS Open Metadata client (com.sas.metadata.remote): see MdOMRConnection.
package com.sas.metadata.remote;

/** An OLAP schema. */
public class OLAPSchema extends Root
{
	public OLAPSchema(String id, String name)
	{
		super("OLAPSchema", id, name);
	}
}
