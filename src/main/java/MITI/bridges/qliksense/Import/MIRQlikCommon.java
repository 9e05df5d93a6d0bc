/*
 * Imports documents into a directory structure model: either every file under a directory tree
 * whose extension ends with the configured one or with qvd, or a given list of apps.
 * importDirectory and importApps first parse the customization string. They then create one store
 * content per document through importFile or importApp. Each of these reuses a cached model file
 * or runs the child bridge through a local driver to write it, copies the file into the mix
 * manager and records a Document in the shared documents list. postProcessRepository then walks
 * that list and turns each model's store connections into MIRConnections to shared connection
 * contents or to other imported documents, importing referenced files on demand. Finally it saves
 * and summarizes the structure, while subclasses supply the child bridge options.
 */
package MITI.bridges.qliksense.Import;

import MITI.BiBridgeLib.MIRBiSummarizer;
import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.mimb.MIRSetup;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRQlikSense.MBI_QS;
import MITI.mimb.executable.oem.OEM;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionUsageType;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.server.services.common.SessionHandle;
import MITI.sf.client.axis.Log;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.sf.client.axis.gen.ValidationLevelType;
import MITI.sf.client.mimb.InterruptibleEnvironment;
import MITI.sf.client.mimb.LocalMimbDriver;
import MITI.sf.client.mimb.MimbDriver;
import MITI.util.log.LogContext;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class MIRQlikCommon
	{
	/**
	 * Set once importDirectory meets a matching file; if it is still false after a directory
	 * import, the nothing-to-import message is logged.
	 */
	boolean foundQlikViewFile = false;

	MIRLogger log = null;
	/**
	 * Every successfully imported document, in import order; filled by importFile and importApp,
	 * read by postProcessRepository and lookupDocument.
	 */
	private List<Document> documents = new ArrayList<Document>();
	/**
	 * Root whose prefix is cut from file native ids; stays empty under the app-list constructor.
	 */
	private String bo_directoryPath = "";
	/**
	 * The customization holds comma-separated key=value options; fileExt is the main document
	 * extension and childBridgeName the bridge run for each document.
	 */
	private String bo_customization, fileExt = "qvw", childBridgeName = "QlikView";
	/**
	 * Value of the Timeout option; zero or less means the child bridge runs without a stop
	 * environment.
	 */
	private int timeoutProcess;

	/**
	 * Apps to import, supplied by the second constructor and read only by importApps.
	 */
	private List<Document> docs = new ArrayList<Document>();

	/**
	 * Directory mode: fileDir is the root scanned by importDirectory and the prefix cut from
	 * native ids.
	 */
	public MIRQlikCommon(MIRLogger log, String fileDir, String customization, String fileExtension, String childBridgeName)
		{
		this.log = log;
		bo_directoryPath = fileDir;
		bo_customization = customization;

		fileExt = fileExtension;
		this.childBridgeName = childBridgeName;
		}

	/**
	 * App mode: each listed Document's id, name and modifiedDate drive one importApp call.
	 */
	public MIRQlikCommon(MIRLogger log, List<Document> docList, String customization, String fileExtension, String childBridgeName)
		{
		this.log = log;
		docs = docList;
		bo_customization = customization;

		fileExt = fileExtension;
		this.childBridgeName = childBridgeName;
		}

	/**
	 * Abort signal for the child bridge driver that counts down on each poll. Started at 3, the
	 * first two calls return false, and the third and every later call return true.
	 */
	public static class StopEnvironment implements InterruptibleEnvironment
		{
		private int sec;

		public StopEnvironment(int seconds)
			{
			sec = seconds;
			}

		public boolean isAbortRequested()
			{
			return (--sec < 1);
			}
		}

	/**
	 * Forwards the child bridge log to this bridge's logger, turning each message into a LogEvent
	 * tagged with the current session id; a null message array logs nothing.
	 */
	private class MIMBDriverLog extends Log
		{
		private MIRLogger _log = null;

		public MIMBDriverLog(MIRLogger log)
			{
			_log = log;
			}

		public void printMimbLog(LogType logEntries)
			{
			MessageType[] messages = logEntries.getMessage();
			if (messages != null)
				{
				for (MessageType message : messages)
					{
					SessionHandle sessionId = LogContext.getLogContext().getSessionId();
					LogEvent event = new LogEvent();
					event.setThreadId(message.getThreadId());
					event.setCode(message.getCode());
					event.setLevel(MessageLiteral.parseLevel(message.getType().getValue()));
					event.setSessionId(sessionId);
					event.setStackTrace(message.getStackTrace());
					event.setText(message.get_value());
					event.setTime(message.getTimestamp().getTimeInMillis());
					_log.log(event);
					}
				}
			}
		}

	/**
	 * App mode: the root is named "Hub" and holds one "Apps" folder with every app. An app whose
	 * import fails is left out of documents and so skipped by post-processing.
	 */
	public void importApps(File inputFile, MIRMixManager mixManager, MIMBCache cache, MIRDirectoryStructureModel directoryStructureModel) throws MIRException
		{
		// Runs first so timeoutProcess is set before any child bridge starts.
		processCustomizationOption();
		directoryStructureModel.setName("Hub");
		directoryStructureModel.setImportDate(MIRDate.getCurrentDate());
		directoryStructureModel.setType(MIRDirectoryStructureType.BUSINESS_INTELLIGENCE);

		MIRFolder appsDir = new MIRFolder();
		appsDir.setName("Apps");
		directoryStructureModel.addFolderContentUniqueName(appsDir);

		for (Document doc : docs)
			{
			importApp(doc.id, doc.name, doc.modifiedDate, directoryStructureModel, appsDir, cache, mixManager);
			}

		postProcessRepository(mixManager, cache, directoryStructureModel);
		}

	/**
	 * Directory mode: the tree under inputFile becomes folders and contents. If inputFile is not
	 * an existing directory, nothing is imported, but the structure is still post-processed and
	 * saved.
	 */
	public void importDirectory(File inputFile, MIRMixManager mixManager, MIMBCache cache, MIRDirectoryStructureModel directoryStructureModel) throws MIRException
		{
		processCustomizationOption();
		if (inputFile.exists() && inputFile.isDirectory())
			{
			directoryStructureModel.setName(inputFile.getName());
			directoryStructureModel.setImportDate(MIRDate.getCurrentDate());
			directoryStructureModel.setType(MIRDirectoryStructureType.BUSINESS_INTELLIGENCE);
			// The top-level call passes a null folder, so root files and folders are added to the
			// model itself.
			importDirectory(inputFile, directoryStructureModel, null, cache, mixManager);
			if (!foundQlikViewFile)
				MBI_QS.NOTHIG_TO_IMPORT.log(log);
			}
		postProcessRepository(mixManager, cache, directoryStructureModel);
		}

	/**
	 * Links each recorded document with a written model to what its model reads from, then
	 * releases the loaded models and saves the structure.
	 */
	private void postProcessRepository(MIRMixManager mixManager, MIMBCache cache, MIRDirectoryStructureModel directoryStructureModel) throws MIRException
		{
		Collection<MIRStoreModel> storeModels = new ArrayList<MIRStoreModel>();

		// For each imported document, convert its Connections to MIRConnections
		for (int i = 0; i < documents.size(); i++)
			{
			// The index loop re-reads the size on each pass, so documents appended by importFile
			// while resolving references below are processed as well.
			Document document = (Document)documents.get(i);

			MIMBCacheResourceFile file = document.resource;
			// Only documents whose cached model was written and whose content exists have a model
			// to load.
			if ((file != null) && (file.isWritten()) && (document.content != null))
				{
				MIRStoreContent content = document.content;

				MIRStoreModel storeModel = (MIRStoreModel)mixManager.loadModel(content);
				Set sourceConnections = storeModel.getStoreConnections();
				Iterator it = sourceConnections.iterator();
				while (it.hasNext())
					{
					MIRStoreConnection sc = (MIRStoreConnection)it.next();

					// Usage is read once per connection and applied to whichever MIRConnection is
					// built for it.
					byte usage = getConnectionUsage(sc, storeModel);

					switch (sc.getStoreType())
						{
						// Database and file sources link to one connection content per physical
						// name, shared across documents.
						case MIRStoreType.DATABASE:
						case MIRStoreType.FILE:// Add database connection
							{
							MIRStoreContent modelContent = createConnectionModel(sc, directoryStructureModel, mixManager);

							MIRConnection con = new MIRConnection();
							con.setName(sc.getName());
							con.setUsage(usage);

							con.addClientContent(content);
							con.addSupplierStoreContent(modelContent);
							break;
							}

						case MIRStoreType.OLAP:
							{
							String destination = sc.getName();
							// continue moves to the next connection: only references to a document
							// with the main extension or .qvd are followed, compared
							// case-insensitively.
							if (!destination.toLowerCase().endsWith("." + fileExt) && !destination.toLowerCase().endsWith(".qvd"))
								continue;
							Document destinationDocument = null;
							if (document.name != null)
								MBI_QS.PROCESSING_MODEL_SOURCE.log(log, document.name, destination);
							else
								MBI_QS.PROCESSING_MODEL_SOURCE.log(log, document.content.getNativeId(), destination);
							File destinationFile = new File(destination);
							// Absolute references are imported on demand when readable and not yet
							// imported. Relative ones are resolved against the referring file's
							// folder and only matched against documents already imported. Apps
							// have no file, so they resolve only absolute references.
							if (destinationFile.isAbsolute())
								{
								if (destinationFile.exists() && destinationFile.canRead())
									{
									destinationDocument = lookupDocument(destinationFile);
									if (destinationDocument == null)
										destinationDocument = importFile(destinationFile, directoryStructureModel, null, cache, mixManager);
									}
								else
									MBI_QS.MODEL_SOURCE_NOT_READABLE.log(log, destination);
								}
							else
								{
								if (document.file != null)
									{
									File baseDir = document.file.getParentFile();

									File doc = new File(baseDir.getPath() + "\\" + destination);
									if (doc.exists())
										destinationDocument = lookupDocument(doc);
									}
								}

							// No link is made when the target could not be found, read or
							// imported.
							if ((destinationDocument == null) || (destinationDocument.content == null))
								{
								MBI_QS.MODEL_SOURCE_MISSING.log(log, sc.getName());
								}
							else
								{
								MIRConnection con = new MIRConnection();
								con.setName(sc.getName());
								con.setUsage(usage);

								con.addClientContent(content);
								con.addSupplierStoreContent(destinationDocument.content);
								}
							}
							break;
						}
					}
				storeModels.add(storeModel);
				}
			}

		// Loaded models are deleted only after every document, including ones appended during the
		// loop, has been linked.
		for (Iterator it = storeModels.iterator(); it.hasNext();)
			{
			MIRStoreModel storeModel = (MIRStoreModel)it.next();
			storeModel.delete();
			}
		// Empty folders are dropped before saving, and the summarizer then runs on the saved
		// structure.
		MIRBridgeLib.stripUnusedFolders(directoryStructureModel);
		mixManager.saveDirectoryStructure(directoryStructureModel);
		new MIRBiSummarizer().run(directoryStructureModel, mixManager);
		}

	/**
	 * Returns the connection content named after the connection's physical name. If none exists,
	 * it creates, registers and saves a new one holding a single model.
	 */
	private MIRStoreContent createConnectionModel(MIRStoreConnection sc, MIRDirectoryStructureModel directoryStructureModel, MIRMixManager mixManager)
		{
		// First of all try to find connection content/model
		MIRStoreContent modelContent = null;
		Set contents = directoryStructureModel.getConnectionStoreContents();

		for (Iterator it = contents.iterator(); it.hasNext();)
			{
			MIRStoreContent c = (MIRStoreContent)it.next();
			if (c.getName().equals(MIRBridgeLib.getPhysicalName(sc)))// found
				{
				modelContent = c;
				break;
				}
			}

		if (modelContent == null)// Not found - create new one
			{
			modelContent = new MIRStoreContent();
			modelContent.setName(MIRBridgeLib.getPhysicalName(sc));
			modelContent.setNativeType("Connection");
			modelContent.setLastModificationTime(MIRDate.getCurrentDate());
			directoryStructureModel.addConnectionStoreContent(modelContent);

			// Models -------------------------
			MIRStoreModel model = new MIRStoreModel();
			model.setName(modelContent.getName());
			model.setStoreType(sc.getStoreType());
			model.setSystemType(sc.getSystemType());
			modelContent.addModel(model);
			// Add metadata origin from the directory structure model
			MIRMetadataOrigin report = directoryStructureModel.getMetadataOrigin();
			// The new model copies the structure's metadata origin under the connection profile,
			// when the structure has one.
			if (report != null)
				{
				MIRMetadataOrigin repOrigin = new MIRMetadataOrigin();
				repOrigin.setFrom(report);
				repOrigin.setProfileId(ProfileIds.QLIKSENSE__CONNECTION);
				model.addMetadataOrigin(repOrigin);
				}
			// ----------------------------------

			// Save model
			try
				{
				// The content is registered and returned whether or not this save succeeds.
				mixManager.savePartialModel(modelContent);
				}
			catch (MIRException e)
				{
				}
			model.delete();// Free memory
			}
		return modelContent;
		}

	/**
	 * Finds a file-based document by path, ignoring case. Returns null when the file does not
	 * exist or nothing matches, and throws when the canonical path cannot be resolved.
	 */
	private Document lookupDocument(File lookupFile) throws MIRException
		{
		Document retVal = null;
		String filePathToFind;
		try
			{
			filePathToFind = lookupFile.getCanonicalPath();
			}
		catch (IOException e)
			{
			throw new MIRException(e);
			}
		if (lookupFile.exists())
			{
			Iterator docsIt = documents.iterator();
			while (docsIt.hasNext())
				{
				Document doc = (Document)docsIt.next();
				if (doc.file != null && doc.file.getPath().toLowerCase().equals(filePathToFind.toLowerCase()))
					{
					retVal = doc;
					break;
					}
				}
			}
		return retVal;
		}

	/**
	 * Mirrors the directory tree: each subfolder becomes a MIRFolder under its parent and is
	 * walked recursively. Each file whose extension ends with fileExt or qvd is imported into the
	 * current folder.
	 */
	private void importDirectory(File directory, MIRDirectoryStructureModel directoryStructureModel, MIRFolder parentModelFolder, MIMBCache cache, MIRMixManager mixManager) throws MIRException
		{
		if ((directory == null) || (!directory.exists()) || (!directory.isDirectory()))
			return;

		File[] files = directory.listFiles();
		for (int i = 0; i < files.length; i++)
			{
			File file = files[i];
			if (file.isDirectory())
				{
				MIRFolder folder = new MIRFolder();
				folder.setName(file.getName());

				if (parentModelFolder != null)
					parentModelFolder.addFolderContentUniqueName(folder);
				else
					directoryStructureModel.addFolderContentUniqueName(folder);
				importDirectory(file, directoryStructureModel, folder, cache, mixManager);
				}
			else
				{
				String fileName = file.getName();
				// The text after the last dot, e.g. "Sales.QVW" gives "QVW"; a name without a dot
				// fails the check below.
				String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
				if ((fileName.lastIndexOf(".") != -1) && ((extension.toLowerCase().endsWith(fileExt)) || (extension.toLowerCase().endsWith("qvd"))))
					{
					importFile(file, directoryStructureModel, parentModelFolder, cache, mixManager);
					if (!foundQlikViewFile)
						foundQlikViewFile = true;
					}
				}
			}
		}

	/**
	 * Builds the file's store content and reuses the cached model for the same native id and date,
	 * or runs the child bridge to write it. It then copies the model into the mix manager and
	 * records a Document; returns null when the child bridge fails.
	 */
	private Document importFile(File file, MIRDirectoryStructureModel directoryStructureModel, MIRFolder parentModelFolder, MIMBCache cache, MIRMixManager mixManager) throws MIRException
		{
		// The native id is the lowercased path relative to the root. Root "C:\Data" and file
		// "C:\Data\Sub\a.qvw" give s = 7 + 1 = 8 and "sub\a.qvw".
		String nativeId = file.getPath().toLowerCase();
		String tmpStr = bo_directoryPath.toLowerCase();
		if (nativeId.startsWith(tmpStr))
			{
			int s = tmpStr.length();
			if ((!tmpStr.endsWith("\\")) && (!tmpStr.endsWith("/")))
				s = s + 1;
			nativeId = nativeId.substring(s);
			}

		MBI_QS.IMPORTING_FILE.log(log, file.getPath());
		MIRStoreContent content = new MIRStoreContent();
		content.setName(file.getName());
		content.setNativeId(nativeId);

		String fileName = file.getName();
		String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
		// Extension qvd in any case gives QVD; every other extension gives QVW.
		if (extension.toLowerCase().equals("qvd"))
			content.setNativeType("QVD");
		else
			content.setNativeType("QVW");
		MIRDate fileModDate = new MIRDate(file.lastModified());
		// Without a usable timestamp the current date is used, and it also becomes part of the
		// cache key.
		if (fileModDate.isNull())
			{
			MBI_QS.MODIFICATION_TIME_MISSING.log(log, file.getPath());

			fileModDate = MIRDate.getCurrentDate();
			}
		content.setLastModificationTime(fileModDate);
		if (parentModelFolder != null)
			parentModelFolder.addFolderContentUniqueName(content);
		else
			directoryStructureModel.addFolderContentUniqueName(content);

		// Only an unwritten cache entry makes the child bridge run.
		MIMBCacheResourceFile resource = cache.getXmiFile(nativeId, fileModDate);
		if (!resource.isWritten())
			{
			// Status messages are logged as info while the child bridge runs, then switched back.
			log.useInfoForStatus(true);
			boolean isImported = false;

			String envCode = OEM.getEnvOemCode().getCallerId();
			try
				{
				MimbDriver mimbDriver = new LocalMimbDriver(MIRSetup.getDefault().getHomeDirectory().getPath(), envCode);
				// A stop environment is set only when a positive Timeout option was given.
				if (timeoutProcess > 0)
					mimbDriver.setEnvironment(new StopEnvironment(timeoutProcess));
				HashMap importOptions = getImportOptions(file, null, null, null);
				String mix = "MetaIntegrationXml";
				String mix_thread = "MetaIntegrationXml";
				HashMap mixOptions = new HashMap();
				// The child bridge exports straight into the cache file, which is marked written
				// only after a successful import.
				mixOptions.put("File", resource.getFile().getPath());

				isImported = mimbDriver.executeImportExport(this.childBridgeName, mimbDriver.getBridgeInfo(childBridgeName, DirectionType.IMPORT), importOptions, mix, mimbDriver.getBridgeInfo(
						mix_thread, DirectionType.EXPORT), mixOptions, ValidationLevelType.BASIC, new MIMBDriverLog(log), MessageLiteral.NONE);

				mimbDriver.deinit();
				}
			catch (Exception e)
				{
				}
			log.useInfoForStatus(false);
			// Any exception from the driver leaves isImported false and ends here, so the document
			// is not recorded.
			if (!isImported)
				{
				MBI_QS.FILE_IMPORT_ERROR.log(log, file.getPath());
				return null;
				}

			try
				{
				resource.setWritten();
				}
			catch (IOException e)
				{
				throw new MIRException(e);
				}
			}

		File modelFile = mixManager.getFile(content);
		// The mix manager gets its own copy of the cached file; a failed copy throws and stops the
		// import.
		boolean isCopied = copyFile(resource.getFile(), modelFile);
		if (!isCopied)
			throw new MIRException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(resource.getFile().getAbsolutePath(), modelFile.getAbsolutePath()));
		// The model key is the cache file's modification time.
		content.setModelKey(String.valueOf(MIRBridgeLib.getLastModificationTime(resource.getFile())));
		Document doc = new Document();
		doc.content = content;
		doc.resource = resource;
		doc.file = file;

		documents.add(doc);
		return doc;
		}

	/**
	 * Same flow as importFile for an app: the native id is the app id, the type is QVF and the
	 * date comes from the given string. The Document gets a name and id but no file, so
	 * lookupDocument never returns it.
	 */
	private Document importApp(String appId, String appName, String lastModDate, MIRDirectoryStructureModel directoryStructureModel, MIRFolder parentModelFolder, MIMBCache cache,
			MIRMixManager mixManager) throws MIRException
		{
		String nativeId = appId;

		MBI_QS.IMPORTING_FILE.log(log, appName);
		MIRStoreContent content = new MIRStoreContent();
		content.setName(appName);
		content.setNativeId(nativeId);

		content.setNativeType("QVF");
		MIRDate fileModDate = new MIRDate(lastModDate);
		if (fileModDate.isNull())
			{
			MBI_QS.MODIFICATION_TIME_MISSING.log(log, appName);

			fileModDate = MIRDate.getCurrentDate();
			}
		content.setLastModificationTime(fileModDate);
		if (parentModelFolder != null)
			parentModelFolder.addFolderContentUniqueName(content);
		else
			directoryStructureModel.addFolderContentUniqueName(content);

		MIMBCacheResourceFile resource = cache.getXmiFile(nativeId, fileModDate);
		if (!resource.isWritten())
			{
			log.useInfoForStatus(true);
			boolean isImported = false;

			String envCode = OEM.getEnvOemCode().getCallerId();
			try
				{
				MimbDriver mimbDriver = new LocalMimbDriver(MIRSetup.getDefault().getHomeDirectory().getPath(), envCode);
				if (timeoutProcess > 0)
					mimbDriver.setEnvironment(new StopEnvironment(timeoutProcess));
				HashMap importOptions = getImportOptions(null, appId, appName, lastModDate);
				String mix = "MetaIntegrationXml";
				String mix_thread = "MetaIntegrationXml";
				HashMap mixOptions = new HashMap();
				mixOptions.put("File", resource.getFile().getPath());

				isImported = mimbDriver.executeImportExport(this.childBridgeName, mimbDriver.getBridgeInfo(childBridgeName, DirectionType.IMPORT), importOptions, mix, mimbDriver.getBridgeInfo(
						mix_thread, DirectionType.EXPORT), mixOptions, ValidationLevelType.BASIC, new MIMBDriverLog(log), MessageLiteral.NONE);

				mimbDriver.deinit();
				}
			catch (Exception e)
				{
				}
			log.useInfoForStatus(false);
			if (!isImported)
				{
				MBI_QS.FILE_IMPORT_ERROR.log(log, appName);
				return null;
				}

			try
				{
				resource.setWritten();
				}
			catch (IOException e)
				{
				throw new MIRException(e);
				}
			}

		File modelFile = mixManager.getFile(content);
		boolean isCopied = copyFile(resource.getFile(), modelFile);
		if (!isCopied)
			throw new MIRException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(resource.getFile().getAbsolutePath(), modelFile.getAbsolutePath()));
		content.setModelKey(String.valueOf(MIRBridgeLib.getLastModificationTime(resource.getFile())));
		Document doc = new Document();
		doc.content = content;
		doc.resource = resource;
		doc.name = appName;
		doc.id = appId;

		documents.add(doc);
		return doc;
		}

	/**
	 * Turns an IOException from the library copy into a MIRException and passes the boolean result
	 * through.
	 */
	private static boolean copyFile(File source, File destination) throws MIRException
		{
		try
			{
			return MIRBridgeLib.copyFile(source, destination);
			}
		catch (IOException e)
			{
			throw new MIRException(e);
			}
		}

	/**
	 * Build the child bridge import options for a file, or for an app when no file is given.
	 * 
	 * @param file The file being imported, or null for an app.
	 */
	protected abstract HashMap<String, String> getImportOptions(File file, String appId, String appName, String lastModifiedDate);

	/**
	 * Reads the connection's "Usage" property, parsing the C++ form first and the plain form when
	 * that gives -1. Returns 0 when the property or its value is absent.
	 */
	private byte getConnectionUsage(MIRStoreConnection sc, MIRStoreModel storeModel)
		{
		byte usage = 0;
		MIRPropertyType prop = MIRUdpLib.fetchPropertyType((MIRStoreModel)storeModel, MIRElementType.STORE_CONNECTION, "Usage", (byte)0, "BI", "", "SQL_VARCHAR", false);
		if (prop != null)
			{
			MIRPropertyValue pv = MIRUdpLib.getPropertyValue(prop, sc);
			if (pv != null)
				{
				usage = MIRConnectionUsageType.parseCppString(pv.getValue());
				if (usage == -1)
					usage = MIRConnectionUsageType.parseString(pv.getValue());
				}
			}
		return usage;
		}

	/**
	 * Process custom importing options
	 */
	private void processCustomizationOption()
		{
		// Example: "Timeout=30, Other=x" sets timeoutProcess to 30. Other keys and pairs without
		// exactly one '=' are ignored, and a non-numeric Timeout throws NumberFormatException.
		// Expects a non-null string.
		if (!bo_customization.isEmpty())
			{
			String[] parts = bo_customization.split(",");
			for (String arg : parts)
				{
				String[] argPart = arg.split("=");
				if (argPart.length == 2)
					{
					if (argPart[0].trim().equalsIgnoreCase("Timeout"))
						{
						timeoutProcess = Integer.parseInt(argPart[1].trim());
						}
					}
				}
			}
		}
	}
