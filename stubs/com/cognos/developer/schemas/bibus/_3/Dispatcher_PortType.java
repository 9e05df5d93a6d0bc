// Stand-in for the interface of that name of the Cognos Content Manager SDK (its web-service
// client), which no registry serves: the dispatcher service.
package com.cognos.developer.schemas.bibus._3;

import java.rmi.RemoteException;

public interface Dispatcher_PortType
{
	PingReply ping(SearchPathSingleObject dispatcher) throws RemoteException;
}
