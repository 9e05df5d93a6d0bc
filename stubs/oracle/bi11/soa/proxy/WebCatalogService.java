// Stand-in for the catalog service interface of the BI EE web service client proxies (the vendor's
// SOAP client library, not served by Maven Central): the calls the session and tasks make.
package oracle.bi11.soa.proxy;

import java.rmi.RemoteException;

public interface WebCatalogService {

	ItemInfo getItemInfo(String path, boolean resolveLinks, String sessionID) throws RemoteException;

	ItemInfo[] getSubItems(String path, String mask, boolean resolveLinks, GetSubItemsParams options, String sessionID) throws RemoteException;

	CatalogObject[] readObjects(String[] paths, boolean resolveLinks, ErrorDetailsLevel errorMode, ReadObjectsReturnOptions returnOptions,
			String sessionID) throws RemoteException;
}
