// Stand-in for the SAS Open Metadata client (com.sas.metadata.remote): see MdOMRConnection.
package com.sas.metadata.remote;

/** A SAS library, with the repository it is stored in. */
public class SASLibrary extends Root
{
	public SASLibrary(String id, String name)
	{
		super("SASLibrary", id, name);
	}

	public String getRepositoryID() { return getId().substring(0, Math.max(0, getId().indexOf('.'))); }
}
