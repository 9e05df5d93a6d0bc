// Part of the stand-in for the Cognos Content Manager SDK (its web-service client), which no
// registry serves: the dispatcher, which answers a ping with the version of the content store.
package com.cognos.developer.schemas.bibus._3;

import java.rmi.RemoteException;

import org.apache.axis.client.Stub;

class DispatcherService extends Stub implements Dispatcher_PortType
{
	private final ContentStore store;

	DispatcherService(ContentStore store)
	{
		this.store = store;
	}

	public PingReply ping(SearchPathSingleObject dispatcher) throws RemoteException
	{
		return new PingReply(store.getVersion());
	}
}
