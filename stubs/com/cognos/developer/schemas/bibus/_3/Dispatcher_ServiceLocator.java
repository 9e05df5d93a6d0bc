// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: it hands out the dispatcher service, answered here by the content store
// stand-in (ContentStore) instead of a server.
package com.cognos.developer.schemas.bibus._3;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public class Dispatcher_ServiceLocator
{
	public Dispatcher_PortType getdispatcher(URL dispatcher) throws ServiceException
	{
		return new DispatcherService(ContentStore.open(dispatcher));
	}
}
