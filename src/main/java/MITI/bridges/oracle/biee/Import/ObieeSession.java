/*
 * Holds one logged-on OBIEE web services session. login derives the session, web catalog and
 * metadata endpoints from one base URL, logs on to obtain the session id, and builds the options
 * used when listing folders. Browse and download tasks read the public stubs, session id and
 * browse options directly, so login must have succeeded first. logout drops the stubs and ends the
 * server session, and getItemInfo looks up a single catalog item.
 */
package MITI.bridges.oracle.biee.Import;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROracleBIEE11.MBI_OBIEE;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import oracle.bi11.soa.proxy.GetSubItemsParams;
import oracle.bi11.soa.proxy.ItemInfo;
import oracle.bi11.soa.proxy.MetadataService;
import oracle.bi11.soa.proxy.MetadataServiceStub;
import oracle.bi11.soa.proxy.SAWSessionService;
import oracle.bi11.soa.proxy.SAWSessionServiceStub;
import oracle.bi11.soa.proxy.WebCatalogService;
import oracle.bi11.soa.proxy.WebCatalogServiceStub;

import org.apache.axiom.soap.SOAPFaultDetail;
import org.apache.axis2.AxisFault;

public class ObieeSession{
	
	public String serverName = null;
	public String sessionID = null;

	private SAWSessionService sessionService = null;
	public WebCatalogService webCatalogService = null;  
	public MetadataService metadataService = null; 		

	public GetSubItemsParams browseOptions = null;
	
	/**
	 * Read permission bit, set as both the required permission and its mask in browseOptions.
	 */
	private static final int PERMISSION_MASK_READ = 1;

	public boolean login(String url, String user, String password) {
		
		MIRLogger logger = MIRLogger.getLogger();
		
		// On any failure, fields assigned before the error, such as serverName or sessionID, keep
		// their values.
		try {

			// the host only, no port
			URL urlObj = new URL(url);
			serverName = urlObj.getHost();

			// create a session service stub
			URL sessionServiceUrl = new URL(url + "?SoapImpl=nQSessionService");

			sessionService = new SAWSessionServiceStub(sessionServiceUrl.toString());
						
			// get a session id
			sessionID = sessionService.logon(user, password);
									
			sessionService.getSessionEnvironment(sessionID);
									
			

			URL catalogServiceUrl = new URL(url + "?SoapImpl=webCatalogService");

			webCatalogService = new WebCatalogServiceStub(catalogServiceUrl.toString());
						
						
			URL metadataServiceUrl = new URL(url + "?SoapImpl=metadataService");

			metadataService = new MetadataServiceStub(metadataServiceUrl.toString());
									
			
			// used during browse
			browseOptions = new GetSubItemsParams();
			browseOptions.setIncludeACL(false);
			browseOptions.setWithPermission(PERMISSION_MASK_READ);
			browseOptions.setWithPermissionMask(PERMISSION_MASK_READ);
			
			
		} catch (MalformedURLException e) {

			// e.g. http was omitted from the URL
			MBI_OBIEE.ERR_GENERIC_ERROR.log(logger, e, e.toString());
			return false;

		} catch (AxisFault e) {

			// e.g. failed to log on because of incorrect user/password
			String msg = e.getMessage();
			// The SOAP fault detail is appended to the logged message only when the logger is at
			// debug level.
			if (logger.getLevel() == MessageLiteral.DEBUG) {
				SOAPFaultDetail detail = e.getFaultDetailElement();
				if (detail != null)
					msg = msg + "\n" + detail.toString();
			}

			MBI_OBIEE.ERR_GENERIC_ERROR_BAD_PAGE.log(logger, e, msg);
			return false;

		} catch (RemoteException e) {
			// e.g. incorrect URL (404), including valid host and context path
			// but invalid endpoint
			MBI_OBIEE.ERR_GENERIC_ERROR_BAD_PAGE.log(logger, e, e.toString());
			return false;

		}
		return true;
	}

	public void logout() {
				
		webCatalogService = null;
		metadataService = null;
		
		// The server logoff is attempted only if a logon produced a session id. A logoff failure
		// is logged, and the stub is still dropped.
		if (sessionService != null && sessionID != null) {
			try {
				sessionService.logoff(sessionID);
			} catch (RemoteException e) {
				MBI_OBIEE.ERR_GENERIC_ERROR.log(e, e.toString());
			}
		}
		
		sessionService = null;
	}

	
	public ItemInfo getItemInfo(String folderPath, boolean refresh) {
		// Null or empty paths return null without a server call. A remote failure is logged at
		// debug level and also yields null.
		if ((folderPath == null) || folderPath.isEmpty()) return null;
		
		ItemInfo ret = null; 
		
		try {
			ret = webCatalogService.getItemInfo(folderPath, refresh, sessionID);
		} catch (RemoteException e) {
			String msg = String.format("Unable to retrieve item at '%s'", folderPath);
			BLIB.DBG_DEBUG.log(e, msg);
		}
		
		return ret;
	}
}
