// Stand-in for the SAS Open Metadata client (com.sas.metadata.remote): see MdOMRConnection.
package com.sas.metadata.remote;

/** Holds the objects a query returned until it is disposed of. */
public class MdObjectStore
{
	/**
	 * Empty in this stub, unlike the SAS store, which frees the objects it holds.
	 */
	public void dispose() { }
}
