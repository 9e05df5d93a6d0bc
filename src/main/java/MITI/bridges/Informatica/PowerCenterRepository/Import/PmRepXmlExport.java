package MITI.bridges.Informatica.PowerCenterRepository.Import;

import MITI.MIRException;
import MITI.bridges.Informatica.PowerCenter.Import.MIRInformaticaPowerCenterImport;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRInformaticaPowerCenter.MBI_IPC;
import MITI.messages.MIRInformaticaPowerCenterRepository.MBI_IPCR;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.EscapedStringTokenizer;
import MITI.util.thread.SimpleTask;
import MITI.util.thread.SimpleThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Class to export metadata from an Informatica Repository using pmrep. */
public class PmRepXmlExport
{
	/** Check if the Repository object has been added to the object list.
	 * @param environment Environment instance
	 * @param objectLabel the object label
	 * @param helper File helper writing object to the file
	 * @return true if the object should be added, otherwise false */
	static boolean saveNewObject(Environment environment, Common.InfaObjectLabel objectLabel, Util.FileHelper helper)
	{
		// Always returns false, so objects in changedList are logged by the caller but never
		// written and never set its found flag.
		return false;
	}

	/** Cached list of Repository objects. */
	static HashSet<Common.InfaObjectLabel> repositoryObjects = new HashSet<Common.InfaObjectLabel>();

	/** Create a file with Repository objects.
	 * Each line in the file has following format:
	 * none,folder,object name,object type,none,object version. Example:
	 *    none,folder1,rLKP_Supplier,transformation,none,4
	 *    none,folder1,wf_load_product_supplier_n1,workflow,none,3
	 * @param environment Environment instance
	 * @param helper FileHelper instance to write Repository objects to the disk
	 * @param folderPattern Folder name pattern
	 * @param typePattern Object type pattern
	 * @param namePattern Object name pattern
	 * @return true if any object was written, otherwise false
	 * @throws MIRException on major errors */
	static boolean generateObjectListFile
		(Environment environment, Util.FileHelper helper, String folderPattern, String typePattern, String namePattern) throws MIRException
	{
		boolean found = false;
		// Objects listed here are compared with the repository. While this set is empty, the diff
		// below is skipped and every cached object goes to pattern matching.
		HashSet<Common.InfaObjectLabel> currentList = new HashSet<Common.InfaObjectLabel>();
		HashSet<Common.InfaObjectLabel> changedList = new HashSet<Common.InfaObjectLabel>();
		HashSet<Common.InfaObjectLabel> newList     = new HashSet<Common.InfaObjectLabel>();
		HashSet<Common.InfaObjectLabel> deletedList = new HashSet<Common.InfaObjectLabel>();

		// The repository list is a static cache filled only while empty. Later calls, one per
		// folder or per object-list path, reuse the first result instead of querying pmrep again.
		if (repositoryObjects.size() == 0) {
			PmRepImport.getRepositoryObjectList(environment, repositoryObjects);
			if (currentList.size() > 0) {
				// Find out all changed objects in the repository, deleted objects, and updated objects
				for (Common.InfaObjectLabel currentItem : currentList) {
					boolean found2 = false;
					for (Common.InfaObjectLabel repositoryObjectItem : repositoryObjects) {
						// Objects are the same when folder and name match ignoring case and the
						// type enum is identical. The version is not part of the key.
						if (repositoryObjectItem.folder.equalsIgnoreCase(currentItem.folder) &&
							repositoryObjectItem.objectType == currentItem.objectType &&
							repositoryObjectItem.objectName.equalsIgnoreCase(currentItem.objectName))
						{
							found2 = true;
							break;
						}
					}
					if (!found2) {
						deletedList.add((Common.InfaObjectLabel)currentItem.clone());
					}
				}
				for (Common.InfaObjectLabel repositoryObjectItem : repositoryObjects) {
					boolean found2 = false;
					for (Common.InfaObjectLabel currentItem : currentList) {
						if (repositoryObjectItem.folder.equalsIgnoreCase(currentItem.folder) &&
							repositoryObjectItem.objectType == currentItem.objectType &&
							repositoryObjectItem.objectName.equalsIgnoreCase(currentItem.objectName))
						{
							// Same object with a different version string counts as changed. The
							// repository copy is kept so the new version is what gets logged.
							if (!repositoryObjectItem.version.equals(currentItem.version)) {
								changedList.add((Common.InfaObjectLabel)repositoryObjectItem.clone());
							}
							found2 = true;
							break;
						}
					}
					if (!found2) {
						// Only mappings, workflows, sources and targets count as new. New objects
						// of other types are dropped from an incremental run.
						if (repositoryObjectItem.objectType == Common.InfaObjectType.OBJECT_TYPE_MAPPING||
						    repositoryObjectItem.objectType == Common.InfaObjectType.OBJECT_TYPE_WORKFLOW||
						    repositoryObjectItem.objectType == Common.InfaObjectType.OBJECT_TYPE_SOURCE ||
						    repositoryObjectItem.objectType == Common.InfaObjectType.OBJECT_TYPE_TARGET)
						{
							newList.add((Common.InfaObjectLabel)repositoryObjectItem.clone());
						}
					}
				}
			}
		}
		for (Common.InfaObjectLabel repositoryObjectItem :
			(currentList.size() > 0) ? newList : repositoryObjects)
		{
			boolean match = false;
			String objectTypeName = Util.getObjectTypeName(repositoryObjectItem.objectType);

			// Folder "*" matches every object whatever the type and name patterns are. A named
			// folder is compared ignoring case, then type "*" matches every object in it.
			if (folderPattern.toString().equals("*")) {
				match = true;
			}
			else if (folderPattern.toString().equalsIgnoreCase(repositoryObjectItem.folder)) {
				if (typePattern.toString().equals("*")) {
					match = true;
				}
				else if (typePattern.toString().equalsIgnoreCase(objectTypeName)) {
					// namePattern must be non-empty, or charAt(0) throws. A leading '*' matches
					// any name; a trailing '*' is a prefix match ignoring case.
					if (namePattern.charAt(0) == '*') {
						match = true;
					}
					else if (namePattern.charAt(namePattern.length() - 1) == '*') {
						// The pattern length includes the '*', so the name must be at least as
						// long as the pattern. For example "wf_*" (4 chars) matches "wf_load" but
						// not "wf_" (3 chars). The check also keeps substring in range.
						if (namePattern.length() <= repositoryObjectItem.objectName.length()) {
							if (namePattern.substring(0, namePattern.length() - 1).compareToIgnoreCase(
								repositoryObjectItem.objectName.substring(0, namePattern.length() - 1)) == 0)
							{
								match = true;
							}
						}
					}
					else if (namePattern.toString().equalsIgnoreCase(repositoryObjectItem.objectName)) {
						match = true;
					}
				}
			}
			if (match) {
				// One object-list line per object: none,folder,name,type,none,version.
				helper.write("none,"
					+ repositoryObjectItem.folder + ","
					+ repositoryObjectItem.objectName + ","
					+ objectTypeName + ","
					+ "none,"
					+ repositoryObjectItem.version + "\n");
				found = true;
				// Objects are logged as harvested changes only in diff mode.
				if (currentList.size() > 0) {
					MBI_IPCR.HARVESTING_CHANGES.log(environment.getLog(), repositoryObjectItem.toString());
				}
			}
		}
		if (changedList.size() > 0) {
			for (Common.InfaObjectLabel objectLabel : changedList) { 
				String text = "none,"
					+ objectLabel.folder + ","
					+ objectLabel.objectName + ","
					+ Util.getObjectTypeName(objectLabel.objectType) + ","
					+ "none,"
					+ objectLabel.version + "\n";
				MBI_IPCR.HARVESTING_CHANGES.log(environment.getLog(), text);
				if (saveNewObject(environment, objectLabel, helper)) {
					found = true;
				}
			}
		}
		return found;
	}
	
	/** Create a file with Repository objects.
	 * Each line in the file has following format:
	 * none,folder,object name,object type,none,object version. Example:
	 *    none,folder1,rLKP_Supplier,transformation,none,4
	 *    none,folder1,wf_load_product_supplier_n1,workflow,none,3
	 * @param environment Environment instance
	 * @param helper FileHelper instance to write Repository objects to the disk
	 * @return true if any object was written, otherwise false */
	static boolean generateObjectListFile(Environment environment, Util.FileHelper helper) throws MIRException
	{
		// The file is opened once for all paths. The per-path overload writes into it and must not
		// open it again, because openWrite throws when a writer is already open.
		if (!helper.openWrite()) {
			throw new MIRException(MBI_IPCR.EX_CANNOT_CREATE_PMREP_SCRIPT.getMessage(helper.getPath()));
		}
		boolean found = false;
		String objectList = environment.getObjectList();
		EscapedStringTokenizer itemTokenizer = new EscapedStringTokenizer(objectList);
		for (String pathString = "", currentString = ""; (currentString = itemTokenizer.getNextToken()) != null;) {
			if (!currentString.isEmpty()) {
				StringBuilder folderString = new StringBuilder(),
					      objectTypeString = new StringBuilder(),
					      objectNameString = new StringBuilder();
				if (PmRepScript.parsePath(currentString, folderString, objectTypeString, objectNameString)) {
					// found stays true once any path wrote a line. A path that fails to parse is
					// only warned about and does not stop the others.
					found |= generateObjectListFile
						(environment, helper, folderString.toString(), objectTypeString.toString(), objectNameString.toString());
				}
				else MBI_IPCR.WRN_CORRUPTED_PATH.log(environment.getLog(), currentString);
			}
		}
		helper.close();
		return found;
	}

	/** Create a pmrep script for exporting objects from the Informatica Repository.
	 * @param environment Environment instance
	 * @param connectScript FileHelper instance to process the connect script
	 * @param objectFileList list of Repository objects
	 * @param exportFile export file
	 * @param folderPattern Folder name pattern
	 * @return true if the script was created, or false if the object list is empty */
	static boolean generatePmRepExportScript
		(Environment environment, Util.FileHelper connectScript, Util.FileHelper objectFileList, Util.FileHelper exportFile, String folderPattern) 
		throws MIRException
	{
		// The object list is opened here and always closed in the finally block, even when nothing
		// matched or an exception is thrown.
		if (!objectFileList.openWrite()) {
			throw new MIRException(MBI_IPCR.EX_CANNOT_CREATE_PMREP_SCRIPT.getMessage(objectFileList.getPath()));
		}
		try {
			// Type and name wildcards select every cached object of this one folder.
			if (!generateObjectListFile(environment, objectFileList, folderPattern, "*", "*")) {
				// With a cache present, an empty result is an error. Otherwise the folder is
				// skipped and false tells the caller not to run pmrep.
				if (environment.getCache() != null) {
					throw new MIRException(MBI_IPCR.EX_NO_CHANGES_FOUND.getMessage());
				}
				MBI_IPCR.WRN_OBJECT_LIST_IS_EMPTY.log();
				return false;
			}
		}
		finally {
			objectFileList.close();
		}
		if (!connectScript.openWrite()) {
			throw new MIRException(MBI_IPCR.EX_CANNOT_CREATE_PMREP_SCRIPT.getMessage(connectScript.getPath()));
		}
		PmRepScript.generatePmRepConnectScriptCommand(environment, connectScript);
		// Paths are quoted so directories with spaces survive pmrep's parsing. The trailing exit
		// ends the pmrep session.
		connectScript.write("objectexport"
			+ " -i \"" + objectFileList.getPath() + "\""
			+ " -m -r -s -b"
			+ " -u \"" + exportFile.getPath() + "\"\n");
		connectScript.write("exit\n");
		connectScript.close();
		return true;
	}
	
	/** Create a pmrep script for exporting objects from the Informatica Repository.
	 * @param environment Environment instance
	 * @param connectScript FileHelper instance to process the connect script
	 * @param objectFileList list of Repository objects
	 * @param exportFile export file */
	static void generatePmRepExportScript
		(Environment environment, Util.FileHelper connectScript, Util.FileHelper objectFileList, Util.FileHelper exportFile)
		throws MIRException
	{
		// Unlike the per-folder overload, the script is still generated when the list is empty and
		// no cache is set; only a warning is logged.
		if (!generateObjectListFile(environment, objectFileList)) {
			if (environment.getCache() != null) {
				throw new MIRException(MBI_IPCR.EX_NO_CHANGES_FOUND.getMessage());
			}
			MBI_IPCR.WRN_OBJECT_LIST_IS_EMPTY.log();
		}
		if (!connectScript.openWrite()) {
			throw new MIRException(MBI_IPCR.EX_CANNOT_CREATE_PMREP_SCRIPT.getMessage(connectScript.getPath()));
		}
		PmRepScript.generatePmRepConnectScriptCommand(environment, connectScript);
		connectScript.write("objectexport"
			+ " -i \"" + objectFileList.getPath() + "\""
			+ " -m -r -s -b"
			+ " -u \"" + exportFile.getPath() + "\"\n");
		connectScript.write("exit\n");
		connectScript.close();
	}

	public static MIRInformaticaPowerCenterImport importFolderIncremental
		(String sourceBridgePath, String sourcePath, String variableSourcePath, String miscelleniousString) throws MIRException
	{
		File dummyFile = new File(sourceBridgePath);
		MIRMixManager mixManager = new MIRMixManager(dummyFile);
		BridgeOptions bridgeOptions = new BridgeOptions();

		// Options are added only when supplied, so the bridge falls back to its own defaults for
		// the rest.
		if (sourcePath != null) {
			bridgeOptions.addOption(MBI_IPC.BP_FILE, sourcePath);
		}
		if (variableSourcePath != null) {
			bridgeOptions.addOption(MBI_IPC.BP_VARIABLE_VALUES_DIR, variableSourcePath);
		}
		if (!Util.isNullOrEmpty(miscelleniousString)) {
			bridgeOptions.addOption(MBI_IPC.BP_MISCELLANEOUS, miscelleniousString);
		}
		MIRInformaticaPowerCenterImport IncrementalImport = new MIRInformaticaPowerCenterImport();

		IncrementalImport.run(bridgeOptions, mixManager);
		return IncrementalImport;
	}

	/** Imports the Informatica Repository metadata folder by folder.
	 * Metadata is exported from the Informatica Repository using pmrep
	 * and translated by the Informatica file bridge.
	 * @param environment enviroment values
	 * @param targetFile target file where the XML data will be extracted to MDIS XML format
	 * @param exportPmrepSource if set to an existing directory, the exported XML files are saved there
	 * @return true in case of successful completion, or false in case of errors
	 * @throws MIRException when missing environment parameters 
	 */
	static boolean importInformaticaPowerCenterXmlByFolder(Environment environment, Util.FileHelper targetFile, String exportPmrepSource) throws MIRException
	{
		Util.FileHelper objectListFile = new Util.FileHelper(MIRBridgeLib.makeTempFile("mirPmRep", ".tmp"));
		Util.FileHelper connectScriptFile = new Util.FileHelper(MIRBridgeLib.makeTempFile("mirPmRep", ".tmp"));
		Util.FileHelper exportFile = null;
		Util.FileHelper outputFile = null;
		boolean res = false;
		try {
			int ret = 0;
			// Exported folder files are kept only when the given path is an existing directory.
			// Otherwise they go to a temporary directory.
			boolean exportSource = (!exportPmrepSource.isEmpty() && (new File(exportPmrepSource)).isDirectory())? true: false; 
			boolean incrementalCycle = environment.getMiscellaneousBoolean("-if", false);
			boolean parallelProcessing = environment.getMiscellaneousBoolean("-mt", false);
			MIRInformaticaPowerCenterImport incModeImport = null;
			String[] folders = PmRepImport.getFolderList(environment);

			// Folders are exported in sorted name order.
			Arrays.sort(folders);
			repositoryObjects.clear();

			String targetFolder = exportSource ? exportPmrepSource: Util.FileHelper.createTempDirectory().getPath();
			// Imports are submitted to the pool, so the loop can export the next folder while
			// earlier files are still being processed.
			ExecutorService executor = parallelProcessing ? new SimpleThreadPool("Worker thread", 1) : null;
			ArrayList<SimpleTask> taskList = new ArrayList<>();
			SimpleTask currentTask = null;

			if (incrementalCycle) {
				// One incremental import is created before the loop. It receives each folder file
				// in turn and is finalized after the loop.
				incModeImport = importFolderIncremental(targetFile.getAbsolutePath(), targetFolder, environment.getVariablesFile(), environment.getMiscelleniousString());
			}
			for (String folder : folders) {
				if (folder.isEmpty()) continue;
				MBI_IPCR.MSG_PROCESSING_DIRECTORY.log(folder);
				// A fresh export file per folder. It is held in the outer variable so the finally
				// block can delete it if this iteration throws.
				exportFile = new Util.FileHelper(MIRBridgeLib.makeTempFile("mirPmRep", ".xml"));
				if (generatePmRepExportScript(environment, connectScriptFile, objectListFile, exportFile, folder) == true)
				{
					outputFile = new Util.FileHelper(MIRBridgeLib.makeTempFile("mirPmRep", ".tmp"));
					ret = PmRepScript.executePmRep(environment, connectScriptFile, outputFile);
					// Any nonzero pmrep exit aborts the whole run after logging pmrep's output.
					// This path has no retry.
					if (ret != 0) {
						new PmRepScript.LogPrinter(environment, MBI_IPCR.MSG_PMREP_OUTPUT).run(outputFile, environment.getLog());
						throw new MIRException(MBI_IPCR.EX_FAILED_TO_EXECUTE_PMREP.getMessage());
					}
					Util.FileHelper currentTarget = new Util.FileHelper(
						targetFolder + File.separator + folder.replaceAll("[\\\\/:*?\"<>|]", "_") + ".xml");
					Util.fileCopy(exportFile, currentTarget);
					if (incrementalCycle && incModeImport != null) {
						if (parallelProcessing && executor != null) {
							// A failing task shuts the executor down, which stops further folders
							// from being exported.
							if (executor.isShutdown()) break;
							final MIRInformaticaPowerCenterImport theImport = incModeImport;
							final Util.FileHelper targetTempFile = currentTarget;
							currentTask = new SimpleTask(){
								@Override
								protected Boolean internalCall(){
									try {
										theImport.processFiles(new File[] {targetTempFile}, false);
									}
									catch (MIRException e) {
										// shutdownNow drops queued tasks. The exception is stored
										// and rethrown on the main thread after the loop.
										executor.shutdownNow();
										this.exception = e;
										return false;
									}
									return true;
								}
							};
							taskList.add(currentTask);
							executor.submit(currentTask);
						}
						else {
							incModeImport.processFiles(new File[] {currentTarget}, false);
						}
					}
					// res becomes true once at least one folder was exported.
					res = true;
					// Nulled after deleting so the finally block does not delete it again.
					outputFile.delete();
					outputFile = null;
				}
				exportFile.delete();
				exportFile = null;
			}
			if(res == true) {
				if (!incrementalCycle) {
					// File.listFiles() should always return something, but may return null
					// if an I/O error occurs (unlikely in this case).
					String firstFile = new File(targetFolder).listFiles()[0].getPath();
					return (new InformaticaFileBridgeMIMBTask(firstFile, targetFile.getAbsolutePath(), environment, environment.getMiscelleniousString() + " -p \"" + targetFolder + "\"")).call();
				}
				else {
					try {
						if (executor != null) {
							if (!executor.isShutdown()) {
								// Waits up to 24 hours for queued imports. If a failed task
								// already shut the executor down, there is no wait.
								executor.shutdown();
								executor.awaitTermination(24, TimeUnit.HOURS);
							}
							// The first stored task exception is rethrown, so finalization is
							// skipped after any failure.
							for (SimpleTask task: taskList) {
								if (task.getException() != null) {
									throw new MIRException(task.getException());
								}
							}
						}
						incModeImport.finilazeProcess();
					}
					catch (InterruptedException e) {
						// Do nothing
					}
				}
			}
		} 
		finally {
			// Temporary script, list and output files are removed on every exit path.
			objectListFile.delete();
			connectScriptFile.delete();
			if (exportFile != null) exportFile.delete();
			if (outputFile != null) outputFile.delete();
		}
		return res;
	}

	/** Imports the Informatica Repository metadata.
	 * Metadata is exported from the Informatica Repository using pmrep
	 * and translated by the Informatica file bridge.
	 * @param environment enviroment values
	 * @param targetFile target file where the XML data will be extracted to MDIS XML format
	 * @param exportSource if set with a value, source file that was used by PMRep Utility is saved with given name
	 * @return true in case of successful completion, or false in case of errors
	 * @throws MIRException when missing environment parameters 
	 */
	static boolean importInformaticaPowerCenterXml(Environment environment, Util.FileHelper targetFile, String exportSource) throws MIRException
	{
		boolean res = false;
		Util.FileHelper objectListFile = new Util.FileHelper(MIRBridgeLib.makeTempFile("mirPmRep", ".tmp"));
		Util.FileHelper connectScriptFile = new Util.FileHelper(MIRBridgeLib.makeTempFile("mirPmRep", ".tmp"));
		Util.FileHelper exportFile = null;
		Util.FileHelper outputFile = null;
		// Allows three pmrep runs. Each run decrements the counter first, so a failure leaves 2,
		// then 1, then 0, and the third failure throws.
		int retryCount = 3;

		boolean incrementalImport = environment.getMiscellaneousBoolean("-if", false);
		// -if implies folder-by-folder mode.
		boolean parallelByFolder = environment.getMiscellaneousBoolean("-f", false) || incrementalImport;
		try {
			if (parallelByFolder) {
				return importInformaticaPowerCenterXmlByFolder(environment, targetFile, exportSource);
			}
			exportFile = new Util.FileHelper(MIRBridgeLib.makeTempFile("mirPmRep", ".xml"));
			repositoryObjects.clear();
			generatePmRepExportScript(environment, connectScriptFile, objectListFile, exportFile);
			boolean repeat;
			int ret;

			do {
				repeat = false;
				outputFile = new Util.FileHelper(MIRBridgeLib.makeTempFile("mirPmRep", ".tmp"));
				ret = PmRepScript.executePmRep(environment, connectScriptFile, outputFile);
				if (--retryCount > 0 && ret != 0) {
					repeat = true;
				}
				if (ret != 0) {
					new PmRepScript.LogPrinter(environment, MBI_IPCR.MSG_PMREP_OUTPUT).run(outputFile, environment.getLog());
					if (!repeat) {
						throw new MIRException(MBI_IPCR.EX_FAILED_TO_EXECUTE_PMREP.getMessage());
					}
				}
				// Exit code 0 with a missing or empty export file is also retried. After the third
				// such run it throws.
				if (!exportFile.isFile() || exportFile.length() == 0) {
					new PmRepScript.LogPrinter(environment, MBI_IPCR.MSG_PMREP_OUTPUT).run(outputFile, environment.getLog());
					repeat = retryCount > 0;
					if (!repeat) {
						throw new MIRException(MBI_IPCR.EX_NO_EXPORT_FOUND.getMessage());
					}
				}
				outputFile.delete();
				outputFile = null;
				if (repeat) {
					MBI_IPCR.WRN_PMREP_OUTPUT_ATTEMPT.log(retryCount);
				}
			} while (repeat);
			// With an export path given, the XML is only copied there and not translated, and the
			// result reflects the copy.
			if (!exportSource.isEmpty()) {
				res = Util.fileCopy(exportFile, new Util.FileHelper(exportSource));
			}
			else {
				res = (new InformaticaFileBridgeMIMBTask(exportFile.getPath(), targetFile.getAbsolutePath(), environment)).call();
			}
		} 
		finally {
			objectListFile.delete();
			connectScriptFile.delete();
			if (exportFile != null) exportFile.delete();
			if (outputFile != null) outputFile.delete();
		}
		return res;
	}
}
