package MITI.bridges.TibcoSpotfire.Server.Import;

import MITI.bridges.TibcoSpotfire.Document.Import.AdapterType;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.MIMBTask;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRStoreContent;

import com.tibco.spotfire.ws.pub._2013._03.library.LibraryItem;

import java.io.File;
import java.util.GregorianCalendar;

/**
 * Pairs a Spotfire library item's identity and timestamp with the cached native and XMI resources
 * produced for it.
 */
public class SpotfireLibraryObject
{
	String id;
	String name;
	String type;
	MIRDate lastModification;
	String bridgeId;
	String fileExtension;
	AdapterType adapterType;
	LibraryItem libraryItem;
	MIRStoreContent modelContent;
	MIMBTask mimbTask;
	MIMBCacheResourceFile nativeResource;
	MIMBCacheResourceFile xmiResource;

	/**
	 * Constructor
	 * @param libraryItem
	 * @param modelContent, the content of the model.
	 */
	public SpotfireLibraryObject(LibraryItem libraryItem, MIRStoreContent modelContent) {
		this.libraryItem = libraryItem;
		// Set the id, name, type, and last modification date from the library item.
		this.id = libraryItem.getId();
		this.name = libraryItem.getTitle();
		this.type = libraryItem.getType();
		// The item must carry a type and a modified date, because either being null fails here.
		GregorianCalendar gregorianCalendar = libraryItem.getModified().toGregorianCalendar();
		this.lastModification = new MIRDate(gregorianCalendar);

		// Set the file extension from the type.
		this.fileExtension = this.type.contains(".") ? this.type.substring(this.type.indexOf(".") + 1) : this.type;
		this.modelContent = modelContent;
	}

	/**
	 * Returns null until a native resource has been attached.
	 */
	File getSpecificationFile(){
		return nativeResource == null ? null : nativeResource.getFile();
	}
    	
	File getXmiFile() {
		return xmiResource == null ? null : xmiResource.getFile();
	}
}
