/*
 * Downloads the XML definition of a report, KPI or dashboard page into a cached resource file.
 * download acts only when ObieeUtil classifies the content as a report or dashboard page.
 * downloadObjectXml then reads the object by native id through the calling thread's pooled
 * session, checks the returned ErrorInfo and XML, and writes the XML to the resource file. Failure
 * paths set success to false and may store the exception, which displayErrorMessage later reports
 * by content kind.
 */
package MITI.bridges.oracle.biee.Import;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.DownloadTask;
import MITI.messages.MIROracleBIEE11.MBI_OBIEE;
import MITI.sdk.MIRFolderContent;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

import oracle.bi11.soa.proxy.CatalogObject;
import oracle.bi11.soa.proxy.ErrorDetailsLevel;
import oracle.bi11.soa.proxy.ErrorInfo;
import oracle.bi11.soa.proxy.ReadObjectsReturnOptions;

import org.apache.axis2.AxisFault;

public class ObieeDownloadTask extends DownloadTask {
	
	private MIRFolderContent content;
	private ObieeSessionPool sessionPool = null;

	public ObieeDownloadTask(MIMBCacheResourceFile nativeResource,
			MIRFolderContent content, ObieeSessionPool sessionPool) {
		super(nativeResource);
		this.content = content;
		this.sessionPool = sessionPool;
	}

	public boolean download() throws Exception {
		
		// For any other content kind nothing is fetched, and the inherited success value is
		// returned unchanged.
		if (ObieeUtil.isDashboardPage(content)
			|| 	ObieeUtil.isReport(content) ) {
		
			downloadObjectXml();
		}
		
		return success;
	}

	// retrieve and save the report or dashboard page xml
	private void downloadObjectXml() {

		ObieeSession session = sessionPool.getSession();
		File fileToWrite = nativeResource.getFile();
		String nativeId = content.getNativeId();
		String nativeType = content.getNativeType();

		CatalogObject[] rootObjectArray = null;
		CatalogObject rootObject = null;

		try {

			rootObjectArray = session.webCatalogService.readObjects(
					new String[] { nativeId }, true,
					ErrorDetailsLevel.ErrorCodeAndText,
					ReadObjectsReturnOptions.ObjectAsString,
					session.sessionID);

			if (rootObjectArray == null || rootObjectArray.length == 0) {
				// object xml is empty
				MBI_OBIEE.ERROR_GETTING_ITEM_XML.log(logger, nativeType, nativeId);
				success = false;
				return;
			}

			// When more than one object comes back, only the first is used and the extra ones are
			// just logged.
			if (rootObjectArray.length > 1) {				
				MBI_OBIEE.MULTIPLE_OBJECTS_RETURNED.log(logger, nativeType, nativeId);
			}

			rootObject = rootObjectArray[0];

		} catch (AxisFault e) {
			
			exception = e;
			success = false;
			
		} catch (RemoteException e) {
			
			exception = e;
			success = false;
		}

		// rootObject is still null here when the service call threw, so a remote failure ends at
		// this point with its exception already stored.
		if (rootObject == null) {
			success = false;
			return;
		}
		
		ErrorInfo errorInfo = rootObject.getErrorInfo();
		if (errorInfo != null) {
			// An ErrorInfo whose message is null or empty is not treated as an error.
			if (!isEmpty(errorInfo.getMessage())) {
				MBI_OBIEE.ERR_GENERIC_ERROR.log(logger, errorInfo.getMessage());
				success = false;
				return;
			}
		}

		String sawXml = rootObject.getCatalogObject();

		if (sawXml == null) {
			success = false;
			return;
		}

		try {
			
			MIRBridgeLib.writeXmlFile(sawXml, fileToWrite);
			
		} catch (IOException e) {
			exception = e;
			success = false;
		}
		
		// This check runs even after a write that did not throw, so an empty output file still
		// counts as a failed download.
		if (!fileToWrite.exists() || fileToWrite.length() == 0) {
			success = false;
		}
		
		return;
	}

	private static boolean isEmpty(String str)
	{
		return str==null || str.length()==0;
	}
	
	public void displayErrorMessage() {
		String msg = "";
		if (exception != null) {
			msg = exception.toString();
		}
		String nativeId = content.getNativeId();

		if (ObieeUtil.isReport(content)) {
			MBI_OBIEE.ERR_ERROR_RETRIEVING_REPORT.log(logger, exception, nativeId, msg);
		} else if (ObieeUtil.isDashboardPage(content)) {
			MBI_OBIEE.ERROR_RETRIEVING_DASHBOARD_PAGE.log(logger, exception, nativeId, msg);
		}
	}
}
