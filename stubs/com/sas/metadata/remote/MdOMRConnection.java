// Stand-in for the SAS Open Metadata client (com.sas.metadata.remote), which no registry serves.
// The metadata servers it reaches are those a caller serves in this process with serve: a host,
// port, user and password, and repositories of metadata objects (Root and its kinds).
package com.sas.metadata.remote;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_PERMISSION;

/** The connection of a factory to a metadata server. */
public class MdOMRConnection
{
	private static final Map<String, Object[]> servers = new HashMap<String, Object[]>();

	private final MdFactoryImpl factory;

	MdOMRConnection(MdFactoryImpl factory)
	{
		this.factory = factory;
	}

	/** Serves repositories at host:port to the user with that password; null repositories stop serving. */
	public static void serve(String host, String port, String user, String password, CMetadata... repositories)
	{
		if (repositories == null)
			servers.remove(host + ":" + port);
		else
			servers.put(host + ":" + port, new Object[] { user, password, Arrays.asList(repositories) });
	}

	@SuppressWarnings("unchecked")
	public void makeOMRConnection(String host, String port, String user, String password) throws MdException, RemoteException
	{
		Object[] server = servers.get(host + ":" + port);
		if (server == null)
			throw new MdException("No metadata server at " + host + ":" + port, new COMM_FAILURE("connection refused", 0, CompletionStatus.COMPLETED_NO));
		if (!server[0].equals(user) || !server[1].equals(password))
			throw new MdException("Access denied for " + user, new NO_PERMISSION("invalid credentials", 0, CompletionStatus.COMPLETED_NO));
		factory.repositories = (List<CMetadata>) server[2];
	}
}
