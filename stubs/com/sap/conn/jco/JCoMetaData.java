// Stand-in for the SAP Java Connector (JCo), which no registry serves: see JCoDestination.
package com.sap.conn.jco;

import java.util.List;

/** The field names of a structure, by index. */
public class JCoMetaData
{
	private final List<String> names;

	JCoMetaData(List<String> names)
	{
		this.names = names;
	}

	public int getFieldCount() { return names.size(); }

	public String getName(int index) { return names.get(index); }
}
