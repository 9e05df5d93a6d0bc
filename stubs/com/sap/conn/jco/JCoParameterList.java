// Stand-in for the SAP Java Connector (JCo), which no registry serves: see JCoDestination.
package com.sap.conn.jco;

import java.util.HashMap;
import java.util.Map;

/** The values, structures and tables of one parameter list, by parameter name. */
public class JCoParameterList
{
	private final Map<String, Object> values = new HashMap<String, Object>();

	public void setValue(String name, String value) { values.put(name, value); }

	public void setValue(String name, int value) { values.put(name, value); }

	void setStructure(String name, JCoStructure structure) { values.put(name, structure); }

	public String getString(String name)
	{
		// An unset name gives an empty string here, and 0 in getInt, where JCo throws for a name
		// the list does not have.
		Object value = values.get(name);
		return value == null ? "" : value.toString();
	}

	public int getInt(String name)
	{
		Object value = values.get(name);
		return value == null ? 0 : Integer.parseInt(value.toString());
	}

	public JCoStructure getStructure(String name) { return (JCoStructure) values.get(name); }

	/** A table parameter is empty until the call fills it. */
	public JCoTable getTable(String name)
	{
		return (JCoTable) values.computeIfAbsent(name, n -> new JCoTable());
	}
}
