// Stand-in for the SAP Java Connector (JCo), which no registry serves: see JCoDestination.
package com.sap.conn.jco;

/** Makes a call of a function module with empty parameter lists. */
public class JCoFunctionTemplate
{
	private final String name;

	JCoFunctionTemplate(String name)
	{
		this.name = name;
	}

	public JCoFunction getFunction()
	{
		return new JCoFunction(name);
	}
}
