// Stand-in for the catalog service proxy of the BI EE web service client (the vendor's SOAP client
// library, not served by Maven Central): item information, folder listings and object XML over
// SOAP.
package oracle.bi11.soa.proxy;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;

/**
 * Each call sends its arguments as named SOAP parameters through the shared helper and turns the
 * response's return children into ItemInfo or CatalogObject values; getItemInfo gives null when
 * there are none.
 */
public class WebCatalogServiceStub extends BIServiceStub implements WebCatalogService {

	public WebCatalogServiceStub(String endpoint) throws AxisFault {
		super(endpoint);
	}

	public ItemInfo getItemInfo(String path, boolean resolveLinks, String sessionID) throws RemoteException {
		OMElement response = call("getItemInfo", "path", path, "resolveLinks", resolveLinks, "sessionID", sessionID);
		List<OMElement> items = children(response, "return");
		return items.isEmpty() ? null : new ItemInfo(items.get(0));
	}

	public ItemInfo[] getSubItems(String path, String mask, boolean resolveLinks, GetSubItemsParams options, String sessionID)
			throws RemoteException {
		OMElement response = call("getSubItems", "path", path, "mask", mask, "resolveLinks", resolveLinks, "includeACL", options.isIncludeACL(),
				"withPermission", options.getWithPermission(), "withPermissionMask", options.getWithPermissionMask(), "sessionID", sessionID);
		List<OMElement> items = children(response, "return");
		ItemInfo[] result = new ItemInfo[items.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = new ItemInfo(items.get(i));
		return result;
	}

	public CatalogObject[] readObjects(String[] paths, boolean resolveLinks, ErrorDetailsLevel errorMode, ReadObjectsReturnOptions returnOptions,
			String sessionID) throws RemoteException {
		OMElement response = call("readObjects", "paths", paths, "resolveLinks", resolveLinks, "errorMode", errorMode, "returnOptions",
				returnOptions, "sessionID", sessionID);
		List<OMElement> objects = children(response, "return");
		CatalogObject[] result = new CatalogObject[objects.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = new CatalogObject(objects.get(i));
		return result;
	}
}
