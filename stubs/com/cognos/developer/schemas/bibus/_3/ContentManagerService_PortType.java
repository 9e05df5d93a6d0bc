// Stand-in for the interface of that name of the Cognos Content Manager SDK (its web-service
// client), which no registry serves: the content manager service.
package com.cognos.developer.schemas.bibus._3;

import java.rmi.RemoteException;

/**
 * Declares only query, logon and logoff of the SDK's many content manager operations.
 */
public interface ContentManagerService_PortType
{
	BaseClass[] query(SearchPathMultipleObject search, PropEnum[] properties, Sort[] sortBy, QueryOptions options) throws RemoteException;

	void logon(XmlEncodedXML credentials, SearchPathSingleObject[] roles) throws RemoteException;

	void logoff() throws RemoteException;
}
