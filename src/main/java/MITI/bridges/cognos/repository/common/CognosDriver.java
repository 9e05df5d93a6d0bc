/*
 * Defines what the common repository import needs from the content store of one Cognos version,
 * without tying it to that version's SDK classes. Objects returned by queryObjects are handed back
 * to the type tests and getters, which read their kind and properties as a subclass knows how.
 * Each driver keeps its own dispatcher version, set after logon, and its query timings. The zip
 * helpers let a subclass unpack specifications the server sends compressed.
 */
package MITI.bridges.cognos.repository.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The access of the repository import to the content store of one Cognos version: a subclass
 * queries its server through that version's SDK and reads the properties of the objects it
 * returns, which the import only handles as Object.
 */
public abstract class CognosDriver
{
	/** The version of the dispatcher, once known. */
	protected Version version = null;

	/** How long the last query took, and all queries together, in milliseconds. */
	protected long lastQueryExecutionTime = 0;
	protected long totalQueryExecutionTime = 0;

	public long getLastQueryExecutionTime()
	{
		return lastQueryExecutionTime;
	}

	/**
	 * The import sets this after logon with the parsed dispatcher version; until then version is
	 * null.
	 */
	public void setVersion(Version version)
	{
		this.version = version;
	}

	/**
	 * The objects a search path selects, with the properties of the repository structure.
	 */
	public abstract Object[] queryObjects(String searchPath) throws RemoteException;

	/**
	 * Writes the specification of the object of the search path into the file.
	 *
	 * @return true when a specification was written
	 */
	public abstract boolean queryObjectSpecification(String searchPath, File tmpFile, boolean compressed) throws Exception;

	public abstract String getExceptionMessage(Exception ex);

	/**
	 * Each test takes an object as returned by queryObjects and tells whether it is of that kind
	 * in the content store.
	 */
	public abstract boolean isReport(Object obj);
	public abstract boolean isModel(Object obj);
	public abstract boolean isFolder(Object obj);
	public abstract boolean isPackage(Object obj);
	public abstract boolean isAccount(Object obj);
	public abstract boolean isShortcut(Object obj);
	public abstract boolean isConnection(Object obj);
	public abstract boolean isRolapDataSource(Object obj);
	public abstract boolean isDataModule(Object obj);
	public abstract boolean isBaseModule(Object obj);
	public abstract boolean isUploadedFile(Object obj);
	public abstract boolean isExploration(Object obj);
	public abstract boolean isDataSet(Object obj);
	public abstract boolean isDataSourceSchema(Object obj);
	public abstract boolean isInteractiveReport(Object obj);

	/**
	 * These read properties of the same objects; the reference getters return what a report or
	 * model points to as Reference values.
	 */
	public abstract String getObjectDefaultName(Object obj);
	public abstract String getObjectDescription(Object obj);
	public abstract String getObjectSearchPath(Object obj);
	public abstract Reference getReportModelReference(Object reportObj);
	public abstract Reference getReportPackageReference(Object reportObj);
	public abstract Reference getReportModuleReference(Object reportObj);
	public abstract String getConnectionString(Object connObj);
	public abstract Calendar getCreationTime(Object obj);
	public abstract Calendar getModificationTime(Object obj);
	public abstract String getShortcutTarget(Object shortcutObj);
	/**
	 * Dispatcher queries take a dispatcher search path; the Cognos 11 import asks for the version
	 * at "/".
	 */
	public abstract String[] getAvailableDispatchers(String dispatcherPath) throws RemoteException;
	public abstract String getDispatcherVersion(String dispatcherPath);
	public abstract String[] queryServiceComponents(String dispatcherPath);
	public abstract Object getLogonAccount() throws RemoteException;
	public abstract String getStoreID(Object obj);
	public abstract String getContact(Object obj);
	public abstract String getContactEmail(Object obj);
	public abstract String getOwner(Object obj);
	public abstract void logoff() throws RemoteException;
	public abstract List<Reference> getDeploymentReferences(Object obj);
	public abstract String getSchema(Object obj);
	public abstract String getCatalog(Object obj);

	/**
	 * Writes the first entry of a zip stream, such as a model the server sends zipped, into the
	 * file.
	 */
	protected void readZippedAttachmentPart(InputStream in, File file) throws IOException
	{
		// Only delegates to unzipToFile, so a subclass can override attachment handling while the
		// unzip stays shared.
		unzipToFile(in, file);
	}

	/**
	 * Writes the first entry of the zip stream into the file; an empty stream leaves it empty.
	 */
	protected void unzipToFile(InputStream in, File file) throws IOException
	{
		// Both streams are closed by try-with-resources, the caller's input stream included.
		try (ZipInputStream zip = new ZipInputStream(in); OutputStream out = new FileOutputStream(file))
		{
			// Only the first entry is copied: transferTo ends where that entry ends, and later
			// entries are ignored.
			ZipEntry entry = zip.getNextEntry();
			if (entry != null)
				zip.transferTo(out);
		}
	}
}
