package MITI.bridges.Informatica.PowerCenterRepository.Import;

import MITI.MIRException;
import MITI.bridges.Informatica.PowerCenterRepository.Import.Common.InfaObjectLabel;
import MITI.bridges.Informatica.PowerCenterRepository.Import.Common.InfaObjectType;
import MITI.bridges.Informatica.PowerCenterRepository.Import.Util.FileHelper;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRInformaticaPowerCenterRepository.MBI_IPCR;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreContent;

import java.util.HashSet;

/** This class contains the methods to import the Informatica models using the
 * pmrep command line utility for a repository specified in the Environment 
 * object.
 *
 */
public class PmRepImport 
{
	/**
	 * Native type strings stored on the generated folder, object-type and DBD folder elements.
	 */
	static final String INFA_OBJECT_TYPE_FOLDER = "Folder";
	static final String INFA_OBJECT_TYPE_TYPE = "Object Type";
	static final String INFA_OBJECT_TYPE_DBD = "DBD";

	/** Method to direct execution of the Informatica pmrep command line utility.
	 * @param environment The Environment for this import.
	 * @param pmrepScriptFile Class holding the path to the dynamically generated pmrep
	 * scripts that will be used for making various commands line calls to pmrep.
	 * @param inObjectsList Outputted list of model objects, or null if the output is not parsed. 
	 * @param runAttempts Number of times pmrep may be run before giving up.
	 * @return true if pmrep (or, when parsed, its output) reported failures on the last attempt.
	 * @throws MIRException 
	 */
	static boolean getObjectsListExecute(Environment environment, FileHelper pmrepScriptFile, HashSet<InfaObjectLabel> inObjectsList, int runAttempts) throws MIRException 
	{
		boolean pmrepStatus = false;
		boolean retry = false;
		boolean parsed = true;  // true when the pmrep output reports failures
		boolean parsedNamesList = false;

		// Precondition: the set is null, meaning no parsing, or empty, because parsed labels are
		// added to it.
		assert(inObjectsList == null || inObjectsList.size() == 0);

		FileHelper outputFile = null;
		
		try
		{
			do 
			{
				// Decremented before each run, so 3 gives runs with 2, 1 and 0 left, at most 3
				// runs. A value of 1 or less gives one run and no retry.
				--runAttempts;
				// make a temp file to store pmrep output
				outputFile = new FileHelper(MIRBridgeLib.makeTempFile("mirPmRep", ".tmp"));
				
				pmrepStatus = (PmRepScript.executePmRep(environment, pmrepScriptFile, outputFile) != 0);
				// Retry only while attempts remain and the exit code was nonzero.
				retry = (runAttempts > 0) && pmrepStatus;
				
				if (pmrepStatus) 
				{
					// printout pmrep script output
					new PmRepScript.LogPrinter(environment, MBI_IPCR.MSG_PMREP_OUTPUT).run(outputFile, environment.getLog());
					// A nonzero exit on the last attempt is fatal; earlier attempts only log the
					// output.
					if (!retry) 
					{
						throw new MIRException(MBI_IPCR.EX_FAILED_TO_EXECUTE_PMREP.getMessage());
					}
				}
				
				if (inObjectsList != null) 
				{
					PmRepOutputParser pmrepOutputParser = new PmRepOutputParser(environment, inObjectsList);

					// parse pmrep script output
					pmrepOutputParser.run(outputFile, environment.getLog());
					// Output counts as parsed only when the parser reached its COMPLETED state.
					parsedNamesList = (pmrepOutputParser.getState() == PmRepOutputParser.PmRepParserState.PARSER_STATE_COMPLETED);
					parsed = pmrepOutputParser.hasPmRepFailures();
					
					if (!parsedNamesList) 
					{
						// parsing did not complete: printout pmrep script output
						new PmRepScript.LogPrinter(environment, MBI_IPCR.MSG_PMREP_OUTPUT).run(outputFile, environment.getLog());
						if (!retry) 
						{
							throw new MIRException(MBI_IPCR.EX_FAILED_TO_EXECUTE_PMREP.getMessage());
						}
					}
					
					if (parsed) 
					{
						// printout pmrep script output
						new PmRepScript.LogPrinter(environment, MBI_IPCR.MSG_PMREP_OUTPUT).run(outputFile, environment.getLog());
						if (inObjectsList.size() > 0) 
						{
							MBI_IPCR.WRN_PMREP_ERRORS_FOUND.log(environment.getLog());
						}
					}
					
					// The parser's verdict replaces the exit code here. A nonzero exit whose output
					// parsed completely with no failures ends the loop and returns false, output that
					// did not parse completely counts as a failure, and a zero exit with parsed
					// failures can still retry.
					pmrepStatus = pmrepOutputParser.hasPmRepFailures() || !parsedNamesList;
					retry = (runAttempts > 0) && pmrepStatus;
				}
				
				if (retry) 
				{
					MBI_IPCR.WRN_PMREP_OUTPUT_ATTEMPT.log(environment.getLog(), runAttempts);
					// clear lists if they have been populated
					if (inObjectsList != null) 
					{
						// Emptied so the next attempt starts from an empty set again, without
						// labels from the failed run.
						inObjectsList.clear();
					}
				}
				
				// Don't need this anymore
				outputFile.delete();
				// Nulled so that the finally block deletes a file only when an exception leaves
				// mid-iteration.
				outputFile = null;
			} while (retry);
		}
		catch (Exception e) 
		{
			// Every exception, including the MIRExceptions thrown above, is rethrown as a new
			// MIRException that carries only the message.
			throw new MIRException(e.getMessage());
		}
		finally 
		{
			if(outputFile != null) outputFile.delete();
		}
		
		// Status of the last attempt: true when pmrep, or its parsed output, reported failures.
		return pmrepStatus;
	}
	
	/* In some cases, you don't need to parse */
	boolean executePmRepAttempt (Environment environment, FileHelper pmrepScriptFile, int runAttempts) throws MIRException 
	{
		// With no set to fill, the result depends on the pmrep exit code alone.
		return getObjectsListExecute(environment, pmrepScriptFile, null, runAttempts);
	}

	/** Method to return a list of all the folder object names found in the
	 * given repository associated with the Environment object that pass the
	 * folder filter. The list is terminated by an empty entry.
	 * @param environment The Environment for this import.
	 * @throws MIRException 
	 */
	static String[] getFolderList(Environment environment) throws MIRException 
	{
			// pmrep is attempted up to 3 times
			FileHelper pmrepScriptFile = new  FileHelper(PmRepScript.generatePmRepGetFoldersScript(environment));
			try 
			{
				HashSet<InfaObjectLabel> inObjectsList = new HashSet<InfaObjectLabel>();
				// getObjectsListExecute returns true when pmrep reported errors
				if (getObjectsListExecute(environment, pmrepScriptFile, inObjectsList, 3) && inObjectsList.size() == 0) 
				{
					MBI_IPCR.WRN_PMREP_ERRORS_FOUND.log(environment.getLog());
				}
				// The first pass sizes the array and the second fills it, so both conditions must
				// stay identical. An empty or "*" filter accepts every folder. Example: A and B
				// pass, giving {A, B, ""}.
				int i = 0;
				for (InfaObjectLabel label : inObjectsList) 
				{
					if ((label.objectType == InfaObjectType.OBJECT_TYPE_FOLDER) &&
							(environment.getFolderFilter().isEmpty() || environment.getFolderFilter().equals("*") ||
							environment.getFolderFilter().contains(label.objectName))) 
					{
						i++;
					}
				}
				// One extra slot holds the empty terminator.
				String [] foldersList = new String[i+1];
				i = 0;
				for (InfaObjectLabel label : inObjectsList) 
				{
					if ((label.objectType == InfaObjectType.OBJECT_TYPE_FOLDER) &&
							(environment.getFolderFilter().isEmpty() || environment.getFolderFilter().equals("*") ||
							environment.getFolderFilter().contains(label.objectName))) 
					{
						foldersList[i++] = label.objectName;
					}
				}
				foldersList[i] = "";
				return foldersList;
			}
			catch (Exception e) 
			{
				throw e;
			}
			finally 
			{
				pmrepScriptFile.delete();
			}
	}

	/** Method to fill the given labels list with all the repository objects
	 * found in the folders returned by getFolderList.
	 * @throws MIRException 
	 */
	static void getRepositoryObjectList(Environment environment, HashSet<InfaObjectLabel> inLabelsList) throws MIRException
	{
		// getFolderList runs its own pmrep script first, so listing objects takes two pmrep runs,
		// each with up to 3 attempts.
		FileHelper pmrepScriptFile = new  FileHelper(PmRepScript.generatePmRepGetObjectsScript(environment, getFolderList(environment)));
		try 
		{
			// The returned failure flag is ignored; only an exception stops the import.
			getObjectsListExecute(environment, pmrepScriptFile, inLabelsList, 3);
		}
		catch (Exception e) 
		{
			throw e;
		}
		finally 
		{
			pmrepScriptFile.delete();
		}
	}

	static void assignNativeParameters(MIRElement mirElement, String nativeId, String nativeType) 
	{
		mirElement.setNativeId(nativeId);
		mirElement.setNativeType(nativeType);
	}
	
	/** Method builds the directory structure model containing all
	 * the objects found in the pmrep objects list.
	 * @throws MIRException 
	 * */
	static MIRDirectoryStructureModel importObjectList(Environment environment) throws MIRException 
	{
		HashSet<InfaObjectLabel> labelsList = new HashSet<InfaObjectLabel>();
		getRepositoryObjectList(environment, labelsList);
		
		// Hierarchy built below: repository, folder, object-type folder, an optional DBD folder
		// for sources, then the object.
		MIRDirectoryStructureModel objectsList = new MIRDirectoryStructureModel();
		objectsList.setName(environment.getRepositoryName());
		objectsList.setImportDate(MIRDate.getCurrentDate());
		// All objects share this one modification time.
		MIRDate date = MIRDate.getCurrentDate();

		for (InfaObjectLabel label : labelsList) 
		{
			MIRFolder  folder = (MIRFolder)objectsList.getFolderContent(label.folder); // add a folder to objectsList
			if (folder == null) 
			{		
				folder = new MIRFolder();
				folder.setName(label.folder);
				objectsList.addFolderContentUniqueName(folder);
				// without an objectType, this will return the root directory, which is "*"
				assignNativeParameters(folder, PmRepScript.generateObjectPath(label.folder, InfaObjectType.OBJECT_TYPE_UNKNOWN, "*"),
						INFA_OBJECT_TYPE_FOLDER);
			}
			MIRFolder objectType = (MIRFolder)folder.getFolderContent(Util.getObjectTypeName(label.objectType));
			if (objectType == null) 
			{
				objectType = new MIRFolder();
				objectType.setName(Util.getObjectTypeName(label.objectType));
				folder.addFolderContentUniqueName(objectType);
				// native id of the object type folder
				assignNativeParameters(objectType, PmRepScript.generateObjectPath(label.folder, label.objectType, "*"),
						INFA_OBJECT_TYPE_TYPE);
			}
			
			// sources named "DBD.source" are grouped under a DBD folder
			if (label.objectType == InfaObjectType.OBJECT_TYPE_SOURCE)
			{
				int pos = label.objectName.indexOf(".");
				// Requiring pos > 0 keeps names without a dot, or with a leading dot, directly
				// under the type folder. "SRC.CUSTOMERS" goes under DBD folder "SRC"; with several
				// dots, only the text before the first dot is used.
				if (pos > 0)
				{
					String DBDname = label.objectName.substring(0,label.objectName.indexOf("."));
					MIRFolder f = (MIRFolder)objectType.getFolderContent(DBDname);
					if (f == null)
					{
						 f = new MIRFolder();
						 f.setName(DBDname);
						objectType.addFolderContentUniqueName(f);
						assignNativeParameters(f, PmRepScript.generateObjectPath(label.folder, label.objectType, DBDname + ".*"),
								INFA_OBJECT_TYPE_DBD);
					}
					// From here the source is added under the DBD folder instead of the type
					// folder.
					objectType = f;
				}
			}

			MIRContent element = null;

			switch (label.objectType) 
			{
			case OBJECT_TYPE_SOURCE:
			case OBJECT_TYPE_TARGET:
				element = new MIRStoreContent();
				break;
			case OBJECT_TYPE_MAPPING:
				element = new MIRDiDesignContent();
				break;
			case OBJECT_TYPE_WORKFLOW:
				element = new MIRDiDesignContent();
				break;
			// Other types leave element null and are skipped; the assert fires only when
			// assertions are enabled.
			default: assert(false);
			}

			if (element != null) 
			{
				element.setName(label.objectName);
				element.setLastModificationTime(date);
				String nativeId = PmRepScript.generateObjectPath(label.folder, label.objectType, label.objectName);
				String nativeType = Util.getObjectTypeName(label.objectType);

				// avoid adding duplicate objects to the list
				MIRFolderContent foldercontent = objectType.getFolderContent(label.objectName);
				// An entry counts as a duplicate only with the same name and the same native id; a
				// same-named entry with another id falls through to the add.
				if (foldercontent!=null && foldercontent.getNativeId().equals(nativeId))
				{
					MBI_IPCR.MSG_DUPLICATE_OBJECT.log(nativeId);
				} 
				else 
				{
					objectType.addFolderContentUniqueName((MIRFolderContent) element);
					assignNativeParameters(element, nativeId, nativeType);
				}
			}
		}
		return objectsList;
	}

	/** Method sets up model to import into the Model Bridge data structure containing all
	 * the folders found in the pmrep folders list.
	 * @throws MIRException 
	 * */
	static MIRDirectoryStructureModel importFolderList(Environment environment) throws MIRException 
	{
		String [] foldersList = getFolderList(environment);

		MIRDirectoryStructureModel objectsList = new MIRDirectoryStructureModel();
		objectsList.setName(environment.getRepositoryName());
		objectsList.setImportDate(MIRDate.getCurrentDate());
		
		for (String folderName : foldersList) 
		{
			// Skips the empty terminator that getFolderList appends.
			if (!folderName.isEmpty()) 
			{
				MIRFolder  folder = (MIRFolder)objectsList.getFolderContent(folderName); // add a folder to objectsList
				if (folder == null) 
				{		
					folder = new MIRFolder();
				
					folder.setName(folderName);
					// The native id is the bare folder name here, not a generateObjectPath value
					// as in importObjectList.
					folder.setNativeId(folderName);
					folder.setNativeType(INFA_OBJECT_TYPE_FOLDER);
					
					// A plain add is enough because the lookup above already excludes a same-named
					// folder.
					objectsList.addFolderContent(folder);
				}
			}
		}
		return objectsList;
	}
}
