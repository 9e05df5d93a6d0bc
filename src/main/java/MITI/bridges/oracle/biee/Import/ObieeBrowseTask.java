/*
 * Lists the child items of one web catalog folder as a concurrent task. internalCall runs browse,
 * which borrows the calling thread's session from the shared pool and asks the catalog service for
 * every sub-item of the folder path. The fetched items and the MIRFolder given at construction are
 * kept for the caller to read after the task finishes.
 */
package MITI.bridges.oracle.biee.Import;

import MITI.bridges.concurrent.Task;
import MITI.messages.MIROracleBIEE11.MBI_OBIEE;
import MITI.sdk.MIRFolder;

import java.rmi.RemoteException;

import oracle.bi11.soa.proxy.ItemInfo;

import org.apache.axis2.AxisFault;

class ObieeBrowseTask extends Task {

	private String folderPath = null;
	private MIRFolder thisFolder = null;
	private ItemInfo[] childItems = null;
	private ObieeSessionPool sessionPool = null;

	public ObieeBrowseTask(String folderPath, MIRFolder thisFolder,
			ObieeSessionPool sessionPool) {
		this.folderPath = folderPath;
		this.sessionPool = sessionPool;
		this.thisFolder = thisFolder;
	}

	protected boolean browse() {

		ObieeSession session = sessionPool.getSession();

		try {

			childItems = session.webCatalogService.getSubItems(folderPath, "*",
					false, session.browseOptions, session.sessionID);

		} catch (AxisFault e) {
			MBI_OBIEE.ERROR_FETCHING_FOLDER_ITEMS.log(e, folderPath);
			exception = e;
		} catch (RemoteException e) {
			MBI_OBIEE.ERROR_FETCHING_FOLDER_ITEMS.log(e, folderPath);
			exception = e;
		}

		// An empty folder counts as a failure just like a fetch error, because success requires at
		// least one child item.
		boolean success = (childItems != null && childItems.length > 0);
		return success;
	}

	public Boolean internalCall() {

		try {
			success = browse();
		} catch (Exception e) {
			exception = e;
			success = false;
		}

		return success;
	}

	public MIRFolder getFolder() {
		return thisFolder;
	}

	public ItemInfo[] getChildItems() {
		return childItems;
	}
}
