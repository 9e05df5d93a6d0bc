/*
 * Turns the bridge options into the import settings: the project folder, the context file folder,
 * the context to use, and the selected jobs, folders and metadata connections. The constructor
 * calls decodeOptions, which fills every field once. Selection entries are parsed by decodeItemId
 * and sorted by type into three sets. Folder selections are resolved into jobs only later, when
 * getUserSelectedJobs walks a ProjectStructure. Free-form switches such as -zip, -pre, -script,
 * -cfd and -pprocOFF are parsed into miscelleniousMap, and the small getters read from it.
 */
package MITI.bridges.Talend.Import;

import MITI.MIRException;
import MITI.bridges.Talend.Import.DirectoryProcessor.TalendFolderType;
import MITI.bridges.Talend.Import.ProjectStructure.ProjectFolder;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRTalend.MBI_TALEND;
import MITI.util.Exec;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImportOptions {

	
	private File projectFolder;
	
	
	/**
	 * Holds one parsed selection entry. For folders the id is a relative path that starts with
	 * File.separator; for other types it is the bare item name. equals and hashCode are not
	 * overridden, so the sets holding these keep every instance, even two with the same id.
	 */
	public class ImportItems{
		private TalendFolderType _type;
		private String _id;
		public ImportItems(String id, TalendFolderType type){
			_id=id;
			_type=type;
		}
		public String getId(){
			return _id;
		}
		public TalendFolderType getType(){
			return _type;
		}
		
	}
	private String userSelectedContext = "";
	private Set<String> userSelectedJobs;
	private Set<ImportItems> userSelectedFolders;
	private Set<ImportItems> userSelectedMetadata;
	private File contextFileFolder = null;
	/**
	 * Keys are switch names such as "-zip". The map is replaced as a whole at the end of
	 * decodeOptions.
	 */
	private Map<String, String> miscelleniousMap = new HashMap<String,String>();
	
	private String getMiscParameter(String key){
		return miscelleniousMap.get(key);
	}
	
	public String getZipDestination() {
		String zipDestination = getMiscParameter("-zip");
		return zipDestination != null ? zipDestination : null;
		
	}
	/**
	 * Only the presence of the -pprocOFF key matters; its value is ignored.
	 */
	public boolean usePostProcessor(){
		if(getMiscParameter("-pprocOFF")!= null){
			return false;
		}
		else return true;
	}
	public String getCmd(){
		return getMiscParameter("-pre");
		
	}
	
	/**
	 * Reads the whole file named by -script with the platform default charset. Returns an empty
	 * string when the switch is absent or when reading fails; on failure the stack trace is
	 * printed.
	 */
	public String getAdditionalScript() {
		String scriptFileName = getMiscParameter("-script");
		if (scriptFileName!=null){
			Path path = Paths.get(scriptFileName);
		    try {
		    	byte[] bytes = Files.readAllBytes(path);
		    	return new String(bytes);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	public String getContextFileDelimiter(){
		return getMiscParameter("-cfd");
	}
	
	
	public File getProjectFolder() {
		return projectFolder;
	}
	
	public File getContextFileFolder() {
		return contextFileFolder;
	}
	
	//user selected context from UI
	public String getUserSelectedContext() {
		return userSelectedContext;
	}
	
	//user selected connection from UI
	public Set<ImportItems> getUserSelectedConnections() {
		return userSelectedMetadata;
	}
	//user selected jobs, plus the master jobs of the selected folders
	public Set<String> getUserSelectedJobs(ProjectStructure structure) {
		
		// Master jobs of each selected folder are added into the stored job set, so the set that
		// is returned already includes them. Folders that cannot be found are logged and skipped.
		ProjectFolder rootFolder = structure.getRootFolder();
		for(ImportItems select: userSelectedFolders){
			ProjectFolder folder = findFolder(rootFolder, select.getId());
			if(folder!=null){
				userSelectedJobs.addAll(MasterJobFinder.getMasterJobs(folder));
			}else MBI_TALEND.WARN_FOLDER_NOT_FOUND.log(select.getId());
		}
		return userSelectedJobs;
	}
	
	/**
	 * Searches depth first, starting with the root itself, and compares relative paths exactly. It
	 * returns the first match, or null when nothing matches.
	 */
	private ProjectFolder findFolder(ProjectFolder rootFolder, String id) {
		if(rootFolder.getRelativePath().equals(id)){
			return rootFolder;
		}else{
			for(ProjectFolder folder: rootFolder.getSubfolders()){
				ProjectFolder result = findFolder(folder, id);
				if(result!=null){
					return result;
				}
			}
		}
		return null;
	}

	public ImportOptions(BridgeOptions options) throws MIRException {
		decodeOptions(options);
	}

	private ImportItems decodeItemId(String str) {

		ImportItems result = null;

		/*
		 * /<folder name>/ Folder
		 */
		if (str.endsWith("/") || str.endsWith("\\")) {
			// Example on a system where the separator is "/": the entry "a/b/" becomes id "/a/b"
			// with type Folder.
			str = str.substring(0, str.length() - 1);
			result = new ImportItems( File.separator + str.replace("/", File.separator),
					TalendFolderType.Folder);
			return result;
		}
		/*
		 * <type folder name>/<item name> if type other than Metadata
		 */
		String[] splitDirectory = str.split("/");
		if(splitDirectory.length<2){
			splitDirectory = str.split("\\\\");
		}
		if (splitDirectory.length < 2)
			return result;

		// The first segment picks the type; the id keeps only the last segment, so "x/y/MyJob"
		// yields "MyJob".
		if (splitDirectory[0].equals(TalendFolderType.JobDesign
				.getFolderName())) {
			result = new ImportItems(getItemNameFromId(str),
					TalendFolderType.JobDesign);
		} else if (splitDirectory[0].equals(TalendFolderType.MapReduceJob
				.getFolderName())) {
			result = new ImportItems(getItemNameFromId(str),
					TalendFolderType.MapReduceJob);
		}
		 else if (splitDirectory[0].equals(TalendFolderType.StormJob
					.getFolderName())) {
				result = new ImportItems(getItemNameFromId(str),TalendFolderType.StormJob);
			} else if (splitDirectory[0].equals(TalendFolderType.JobletDesign
				.getFolderName())) {
			result = new ImportItems(getItemNameFromId(str),
					TalendFolderType.JobletDesign);
		} else if (splitDirectory[0].equals(TalendFolderType.Metadata
				.getFolderName())) {
			// For metadata entries the second segment picks the metadata type. Types not listed by
			// getSupportedMetadata are logged and give null.
			final TalendFolderType metadataFolderType = TalendFolderType
					.getFolderType(splitDirectory[1]);
			if (DirectoryProcessor.getSupportedMetadata().contains(
					metadataFolderType))
				result = new ImportItems(getItemNameFromId(str),
						TalendFolderType.getFolderType(splitDirectory[1]));
			else
				MBI_TALEND.WARN_UNSUPPORTED_METADATA_ITEM.log(
						getItemNameFromId(str),
						TalendFolderType.getFolderType(splitDirectory[1])
								.getDisplayName());
		}
		// A first segment that matches no known folder name also gives null.
		return result;
	}

	private String getItemNameFromId(String str) {
		String result = "";
		int pos = -1;
		pos = str.lastIndexOf("/");
		if (pos == -1)
			pos = str.lastIndexOf("\\");
		// Requiring pos > 0 means a string whose only separator is its first character is returned
		// unchanged.
		if (pos > 0)
			result = str.substring(pos + 1);
		else
			result = str;
		return result;
	}

	private void decodeOptions(BridgeOptions options) throws MIRException {
		projectFolder = new File(options.getValue(MBI_TALEND.BP_PROJECT_FOLDER, true));
		
		userSelectedContext = options.getValue(MBI_TALEND.BP_JOB_CONTEXT, false);
		
		String contextFileDir = options.getValue(MBI_TALEND.BP_CONTEXT_FILE_DIR, false) ;
		// When no context folder is given, the project's "data" subfolder is used if it exists;
		// otherwise contextFileFolder stays null.
		if (contextFileDir==null || contextFileDir.isEmpty()){
			Path data = Paths.get(projectFolder.getPath(), "data");
			if (data.toFile().exists()){
				contextFileDir = data.toFile().getPath();
			}
		}
		if (contextFileDir != null && !contextFileDir.isEmpty()){
			contextFileFolder = new File(contextFileDir);
		}
		String itemList = options.getValue(MBI_TALEND.BP_JOBS_TO_IMPORT, false);
		userSelectedJobs = new HashSet<String>();
		userSelectedFolders = new HashSet<ImportItems>();
		userSelectedMetadata = new HashSet<ImportItems>();
		// Entries are separated by ";". Empty entries and entries that do not decode are skipped.
		if (!itemList.isEmpty()) {
			String[] array = itemList.split(";");
			for (int i = 0; i < array.length; i++) {
				if (array[i].isEmpty())
					continue;
				ImportItems item = decodeItemId(array[i]);
				if (item != null) {
					if (item.getType() == TalendFolderType.Folder)
						userSelectedFolders.add(item);
					else if (item.getType() == TalendFolderType.JobDesign
							|| item.getType() == TalendFolderType.JobletDesign
							|| item.getType() == TalendFolderType.MapReduceJob
							|| item.getType() == TalendFolderType.StormJob){
						userSelectedJobs.add(item.getId());
					}
					else
						userSelectedMetadata.add(item);
				}
			}
		}

		// Metadata selections are kept only when no job or folder was selected.
		if ((userSelectedJobs.size() > 0) || (userSelectedFolders.size() > 0))
			userSelectedMetadata.clear();
		
		miscelleniousMap =  Exec.getArguments(options.getValue(MBI_TALEND.BP_MISCELLANEOUS));
	}
	

	}
