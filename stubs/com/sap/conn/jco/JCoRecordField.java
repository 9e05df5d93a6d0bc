// Stand-in for the SAP Java Connector (JCo), which no registry serves: see JCoDestination.
package com.sap.conn.jco;

/** One field of a table row. */
public class JCoRecordField
{
	private final String name;
	private final String value;

	JCoRecordField(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName() { return name; }

	public String getString() { return value; }
}
