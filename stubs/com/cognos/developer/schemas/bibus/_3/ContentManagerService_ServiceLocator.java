// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: it hands out the content manager service of a dispatcher, answered
// here by the content store stand-in (ContentStore) instead of a server.
package com.cognos.developer.schemas.bibus._3;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public class ContentManagerService_ServiceLocator
{
	public ContentManagerService_PortType getcontentManagerService(URL dispatcher) throws ServiceException
	{
		// Unlike the SDK's locator, this reads and checks the store file at once.
		return new ContentManagerService(ContentStore.open(dispatcher));
	}
}
