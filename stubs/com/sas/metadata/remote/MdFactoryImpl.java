// Stand-in for the SAS Open Metadata client (com.sas.metadata.remote): see MdOMRConnection.
package com.sas.metadata.remote;

import java.io.OutputStream;
import java.util.List;

/** Makes the connection, the query utility and object stores of one client. */
public class MdFactoryImpl
{
	/** The repositories of the server connected to; null before a connection. */
	List<CMetadata> repositories;

	private final MdOMRConnection connection = new MdOMRConnection(this);
	private final MdOMIUtil omiUtil = new MdOMIUtil(this);

	public MdFactoryImpl(boolean remote)
	{
	}

	public MdOMRConnection getConnection() { return connection; }

	public MdOMIUtil getOMIUtil() { return omiUtil; }

	public MdObjectStore createObjectStore() { return new MdObjectStore(); }

	/**
	 * Debug and logging switches are ignored in this stub, unlike the SAS client, which turns them
	 * on.
	 */
	public void setDebug(boolean debug) { }

	public void setLoggingEnabled(boolean enabled) { }

	public Util getUtil() { return new Util(); }

	/** Where the client's messages go; this client writes none. */
	public static class Util
	{
		public void setOutputStream(OutputStream stream) { }

		public void setLogStream(OutputStream stream) { }
	}
}
