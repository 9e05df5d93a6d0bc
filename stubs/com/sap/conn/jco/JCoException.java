// Stand-in for the SAP Java Connector (JCo), which no registry serves: see JCoDestination.
package com.sap.conn.jco;

/** A failed logon, call or ABAP exception of the stand-in server. */
public class JCoException extends Exception
{
	public JCoException(String message)
	{
		super(message);
	}
}
