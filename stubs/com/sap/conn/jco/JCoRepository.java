// Stand-in for the SAP Java Connector (JCo), which no registry serves: see JCoDestination.
package com.sap.conn.jco;

import java.util.Arrays;
import java.util.List;

/** The function modules of the stand-in system: the three its callers use. */
public class JCoRepository
{
	static final List<String> FUNCTIONS = Arrays.asList("Z_MITI_DOWNLOAD", "RFC_SYSTEM_INFO", "STFC_CONNECTION");

	private final JCoDestination destination;

	JCoRepository(JCoDestination destination)
	{
		this.destination = destination;
	}

	/** @return null for a function the system does not have */
	public JCoFunctionTemplate getFunctionTemplate(String functionName) throws JCoException
	{
		return FUNCTIONS.contains(functionName) ? new JCoFunctionTemplate(functionName) : null;
	}
}
