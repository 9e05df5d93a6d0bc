// Stand-in for the SAP Java Connector (JCo), which no registry serves: see JCoDestination.
package com.sap.conn.jco;

import java.util.ArrayList;
import java.util.Map;

/** A structure parameter: its fields in order, read by index. */
public class JCoStructure
{
	private final Map<String, String> fields;

	JCoStructure(Map<String, String> fields)
	{
		this.fields = fields;
	}

	public JCoMetaData getMetaData() { return new JCoMetaData(new ArrayList<String>(fields.keySet())); }

	public String getString(int index) { return new ArrayList<String>(fields.values()).get(index); }
}
