// Stand-in for the SAS Open Metadata client (com.sas.metadata.remote): see MdOMRConnection.
package com.sas.metadata.remote;

/** A failure of the metadata server, with the CORBA failure behind it, if any. */
public class MdException extends Exception
{
	public MdException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public String getSASMessageSeverity() { return getCause() == null ? null : "ERROR"; }

	public String getSASMessage() { return getMessage(); }
}
