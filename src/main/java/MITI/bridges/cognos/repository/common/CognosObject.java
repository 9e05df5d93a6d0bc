/*
 * Carries one content store object through the import: its Type, fixed at construction, and public
 * fields for the search path and SDK object it came from, the bridge id and specification
 * extension, the cache files of the native specification and the imported XMI, the imported model,
 * and the task that runs the import.
 */
package MITI.bridges.cognos.repository.common;

import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.MIMBTask;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRStoreContent;

import java.io.File;

/**
 * An object of the content store that the repository import downloads and imports: what it is,
 * where its specification and its imported model are kept, and the bridge and task that import it.
 */
public class CognosObject
{
	/**
	 * The kinds of objects the content store holds or that models and reports refer to.
	 */
	public enum Type
	{
		FM, DATA_MODULE, PACKAGE, REPORT, DATASET, EXPLORATION, DYNAMIC_CUBE, POWERPLAY_CUBE, CONNECTION, UPLOADED_FILE, BASE_MODULE,
		DATASOURCESCHEMA
	}

	private final Type type;

	public String objectSearchPath;
	public String cacheIdentifier;
	public MIRDate lastModification;
	public Object cognosObject;
	public String bridgeId;
	public String specExtension;
	public MIRStoreContent modelContent;
	public String modelName;
	public MIMBCacheResourceFile nativeResource;
	public MIMBCacheResourceFile xmiResource;
	public MIMBTask mimbTask;

	public CognosObject(Type type)
	{
		this.type = type;
	}

	public Type getType()
	{
		return type;
	}

	/**
	 * The downloaded specification, or null when it was not downloaded.
	 */
	public File getXmlSpecificationFile()
	{
		// A resource that exists but was never written counts as not downloaded, so callers get
		// null rather than a file with no specification.
		return nativeResource != null && nativeResource.isWritten() ? nativeResource.getFile() : null;
	}

	/**
	 * The file of the imported model.
	 */
	public File getXmiFile()
	{
		// Unlike the specification, this has no null check: xmiResource must be set before it is
		// called.
		return xmiResource.getFile();
	}
}
