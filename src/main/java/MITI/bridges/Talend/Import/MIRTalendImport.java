/*
 * Imports a Talend project folder as a directory-structure model. browse, run and test each
 * rebuild the shared static _options from the bridge options and check that the folder holds a
 * recognized Talend subfolder before anything else. browse and run then create the type converter
 * once, add a repository metadata origin to DirectoryProcessor's shared structure, and hand off to
 * TalendModelLoaderEx. run can also execute a pre-command, pass the project to
 * SecurDataCleaner.cleanAndCompress, apply context overrides, save the models, and optionally run
 * a design-tree post processor with parameter finders before saving again. Static helpers attach
 * metadata origins, search a model tree by attribute, and map Talend DBMS ids to database
 * descriptors.
 */
package MITI.bridges.Talend.Import;

import MITI.EtlBridgeLib.parameterProcessor.MIRSimpleParameterFinder;
import MITI.MIRException;
import MITI.bridges.Talend.Common.MIRTalendStatistic;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.DatabaseMap;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.bridges.Talend.Import.Processor.TalendHelper;
import MITI.bridges.Talend.Import.SecureDataCleaner.SecurDataCleaner;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRTalend.MBI_TALEND;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;

@SuppressWarnings({"static-access"})
public class MIRTalendImport extends JavaBridge implements MultiModelImport, ModelTest, Browse {
	
	// Static, so each browse, run or test call replaces it, and any code reading
	// MIRTalendImport._options sees the options of the most recent call.
	public static ImportOptions _options;
	
	
	@Override
	public MIRDirectoryStructureModel browse(String apiModel, BridgeOptions bpas) throws MIRException {
		
		
		_options = new ImportOptions(bpas);
		
		// If the check fails, the call throws before the converter or the shared directory
		// structure is touched.
		if(!isTalendProjectFolder(_options.getProjectFolder())){
			throw new MIRException(MBI_TALEND.WRONG_TALEND_PROJECT_FOLDER.toString());
		}
		
		// The shared converter is created only on the first call; later calls reuse the same
		// instance.
		initTypeConverter();
		// The origin is added first, so the getMetadataOrigin call on the next line finds it and
		// can set the repository profile.
		DirectoryProcessor.getDirectoryStructure().addMetadataOrigin(generateMetadataOrigin());
		DirectoryProcessor.getDirectoryStructure().getMetadataOrigin().setProfileId(ProfileIds.TALEND__REPOSITORY);
		
		TalendModelLoaderEx loader = new TalendModelLoaderEx(_options);
		
		return loader.browse();
	}

	// Runs an external command line and logs each line of its standard output. It returns true
	// only when the process starts, the wait is not interrupted and the exit code is 0.
	public boolean runCmd(String cmdStr){
		boolean  ret = true;
		
    	
    	// Strips one pair of surrounding double quotes, for example "\"run.bat -x\"" becomes
    	// "run.bat -x".
    	if((cmdStr.startsWith("\"") && cmdStr.endsWith("\""))){
    		cmdStr = cmdStr.substring(1,cmdStr.length()-1);
    	}
    	
        try{
        	MBI_TALEND.INFO_CMD.log(cmdStr);
        	// Runtime.exec(String) splits the line on whitespace and starts the program without a
        	// shell, so shell syntax such as pipes or redirects is passed through as plain
        	// arguments.
        	Process p = Runtime.getRuntime().exec(cmdStr);
        	// The command's error text is read off on a thread of its own and its output below,
        	// before waiting for it, so that neither pipe fills and blocks the command.
        	new Thread(() -> {
        		try {
        			p.getErrorStream().transferTo(OutputStream.nullOutputStream());
        		} catch (IOException e) {
        		}
        	}).start();
        	
        	BufferedReader stdInput = new BufferedReader(new 
                    InputStreamReader(p.getInputStream()));

               String s = null;
               try {
				while ((s = stdInput.readLine()) != null) {
				    MBI_TALEND.INFO_CMD.log(s);
				}
               } catch (IOException e) {
				e.printStackTrace();
			}	
    
        	// Waits only after standard output has been read to its end. A non-zero exit logs the
        	// command together with its code.
        	int exit = p.waitFor();
        	if(exit!= 0){
        		MBI_TALEND.INFO_CMD_EXIT_CODE.log(cmdStr, Integer.toString(exit));
        		ret = false;
        	}
        }catch (InterruptedException e){
        	MBI_TALEND.INFO_CMD.log(e.toString());
        	ret = false;
        } catch (IOException e) {
        	MBI_TALEND.INFO_CMD.log(e.toString());
			ret = false;
		}
		return ret;
	}
	// Runs the full import. The steps are: pre-command, optional cleaned archive, folder check,
	// converter, context overrides, metadata origin, model loading, a first save, then optional
	// post-processing and a second save. It returns the shared structure from DirectoryProcessor.
	@Override
	public MIRDirectoryStructureModel run(BridgeOptions bpas, MIRMixManager mirMixManager) throws MIRException {
		
		try{
		_options = new ImportOptions(bpas);
		
		// Any failure of the pre-command aborts the import before the project folder is inspected.
		String cmd = _options.getCmd();
		if(cmd!=null){
			if(!runCmd(cmd)){
				throw new MIRException("Pre command failed.");
			}
		}
		
		File zipOrigin = _options.getProjectFolder();
		String zipCmd = _options.getZipDestination();
		// The project folder and the destination are passed to cleanAndCompress only when the
		// destination path already exists. A missing path only logs a warning, and the import
		// continues.
		if(zipCmd!=null){
			File zipFile = new File(zipCmd);
			if(zipFile.exists()){
				SecurDataCleaner.cleanAndCompress(zipOrigin, zipFile);
			}else  MBI_TALEND.WARN_FOLDER_NOT_FOUND.log(zipCmd);
				
		}
		
		// The folder check runs after the pre-command, so it sees whatever the command left in the
		// folder.
		if(!isTalendProjectFolder(_options.getProjectFolder())){
			throw new MIRException(MBI_TALEND.WRONG_TALEND_PROJECT_FOLDER.toString());
		}
		
		initTypeConverter();
		
		// The delimiter is set before processFileTree reads the context files, so those files are
		// parsed with it. When no value is given, ContextParameterOverride keeps its own setting.
		String delimiterCtx = _options.getContextFileDelimiter();
		if(delimiterCtx!=null){			
			ContextParameterOverride.setDelimiter(delimiterCtx);
		}
		
		// The overrides read from the context folder are stored statically in ContextProcessor,
		// ahead of the loader.
		ContextProcessor.setContextOverride(ContextParameterOverride.processFileTree(_options.getContextFileFolder()));
		
		DirectoryProcessor.getDirectoryStructure().addMetadataOrigin(generateMetadataOrigin());
		DirectoryProcessor.getDirectoryStructure().getMetadataOrigin().setProfileId(ProfileIds.TALEND__REPOSITORY);
		
		TalendModelLoaderEx loader = new TalendModelLoaderEx(_options);
		
		// Any loader failure is wrapped in MIRException. On success, the statistics CSV becomes
		// the description of the structure's metadata origin.
		try {
			loader.importModel();
			DirectoryProcessor.getDirectoryStructure().getMetadataOrigin().setDescription(MIRTalendStatistic.getInstance().printCsv());
		} catch (Exception e) {				
				throw new MIRException(e);
			}
		// This first save also detaches every content from its model and fills in missing
		// modification times, before any post-processing.
		saveDirectoryStructure(mirMixManager);
		
		
		MIRDirectoryStructureModel directoryStructure = DirectoryProcessor.getDirectoryStructure();
		
		String miscellaneous = bpas.getValue(MBI_TALEND.BP_MISCELLANEOUS, false);
		TalendContextParameterFinder contextFinder = new TalendContextParameterFinder();
		
		// One finder is created for each of the three global variable names jobName, jobVersion
		// and projectName.
		TalendGlobalVariableFinder globalVariableFinderJobName = new TalendGlobalVariableFinder("jobName");
		TalendGlobalVariableFinder globalVariableFinderJobVersion = new TalendGlobalVariableFinder("jobVersion"); 
		TalendGlobalVariableFinder globalVariableFinderProject = new TalendGlobalVariableFinder("projectName");
		
		// Simple finder for $-prefixed parameters
		MIRSimpleParameterFinder dummyFinder = new MIRSimpleParameterFinder("$", "", " .,;()[]+-=*/|\\\"'!`~%^&$#?<>\t\n\r");
		
		// list of parameter finders to pass to post processor
		ArrayList parameterFinders = new ArrayList<>();
		// The finders are handed to the post processor in this order: context, the three global
		// variables, then the $ finder last.
		parameterFinders.add(contextFinder);
		parameterFinders.add(globalVariableFinderJobName);
		parameterFinders.add(globalVariableFinderJobVersion);
		parameterFinders.add(globalVariableFinderProject);	
		parameterFinders.add(dummyFinder);
		
		// All post-processing and the second save happen only when the options ask for the post
		// processor.
		if(_options.usePostProcessor()) {
			// The processor is given the structure's current comment and the routines found under
			// the project folder.
			TalendDesignTreeProcessor talendDesignTreeProcessor = new TalendDesignTreeProcessor(MIRLogger.getLogger(), mirMixManager, parameterFinders,
					12, directoryStructure, 
					directoryStructure.getComment(), miscellaneous, TalendHelper.getRoutines(_options.getProjectFolder()));
			talendDesignTreeProcessor.execute();
			// Logs the parse errors collected during execute.
			talendDesignTreeProcessor.logParseErrorEntries();
			Set<MIRDiRuntimeContent> runtimeContentSet = new HashSet<MIRDiRuntimeContent> ();
			// Each design content referenced by the run-job activity folder is collected here. The
			// set is filled before any reference is removed, so the loop reads the complete list.
			SortedSet<MIRFolderContent> contentListTemp = (SortedSet<MIRFolderContent>) (SortedSet) DirectoryProcessor.getRunJobActivityFolder().getReferencedFolderContents();
			for(MIRFolderContent mirContent : contentListTemp) {
				if(mirContent instanceof MIRDiDesignContent) {
					// The HashSet keeps one copy of a runtime content even when several designs
					// share it.
					runtimeContentSet.addAll(((MIRDiDesignContent)mirContent).getDiRuntimeContents());
				}
			}
			// Every reference is removed. Only the collected runtime contents are added back, so
			// contents that were not design contents are no longer referenced, and the re-added
			// ones follow the set's iteration order.
			DirectoryProcessor.getRunJobActivityFolder().removeReferencedFolderContents();
			for(MIRDiRuntimeContent runtimeContent : runtimeContentSet) {
				DirectoryProcessor.getRunJobActivityFolder().addReferencedFolderContent(runtimeContent);
			}
			// Saves again so the post-processing changes reach the mix manager.
			saveDirectoryStructure(mirMixManager);
		}
		
		
		// The comment is cleared only after the post processor has been given it.
		directoryStructure.setComment("");
	}catch (Exception e){
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		MBI_TALEND.FATAL_BRIDGE_ERROR.log(sw.toString());
		throw e;
	}
	return DirectoryProcessor.getDirectoryStructure();
	}


	// Returns true when the folder has a direct subdirectory named process, process_mr, metadata,
	// joblets or process_storm. Plain files with those names do not count.
	private boolean isTalendProjectFolder(File projectFolder){
		
		File[] list = projectFolder.listFiles();
		// listFiles gives null when the path is missing, is not a directory, or cannot be read.
		// All of those count as not a project.
		if(list == null){
			return false;
		}
		for(File subFolder : list){
			if(subFolder.isDirectory()){
				if( subFolder.getName().equals("process")||   subFolder.getName().equals("process_mr") ||
					subFolder.getName().equals("metadata")||  subFolder.getName().equals("joblets") ||
					subFolder.getName().equals("process_mr") || subFolder.getName().equals("process_storm") ){
					return true;
				}
			}
		}
		return false;
	}
	
    /**
    * Save parts of the model.
    */
	private void saveDirectoryStructure(MIRMixManager mirMixManager) throws MIRException {
		
		
		// Collect all packages and save them.
		ObjectCollector collector = new ObjectCollector(new short [] {MIRElementType.STORE_MODEL, MIRElementType.DI_MODEL});
		// Every store model and DI model reachable from the structure is saved through its content
		// as a partial model.
		for (MIRModel smiPackage : (Set<MIRModel>) (Set) collector.collect(DirectoryProcessor.getDirectoryStructure())) {
 			mirMixManager.savePartialModel(smiPackage.getContent());
 		}
		
		// Set modification time to all contents and their models
		if (DirectoryProcessor.getDirectoryStructure().getModificationTime().isNull())
			DirectoryProcessor.getDirectoryStructure().setModificationTime(MIRDate.getCurrentDate());
		
		// Contents without a last modification time receive the structure's time. That time is set
		// to the current date only if it was still unset. For example, a structure with no time
		// gets today's date, a content with no time gets that same date, and a content that
		// already has a time keeps it.
		collector = new ObjectCollector(new short [] {MIRElementType.CONTENT});
		DirectoryProcessor.getDirectoryStructure().depthTraversal(collector);
		for (MIRContent content : (Set<MIRContent>) (Set) collector.getObjects()) {
			if (content.getLastModificationTime().isNull())
				content.setLastModificationTime(DirectoryProcessor.getDirectoryStructure().getModificationTime());
			// Each content is detached from its model once its time is settled.
			content.removeModel();
		 }
	}
	
	// Creates an origin for this bridge class, attaches it to the model and names it after the
	// model. The public overloads build on it, adding a profile or a description.
	private static MIRMetadataOrigin createMetadataOriginGeneric(MIRModel model) {
		MIRMetadataOrigin origin = generateMetadataOrigin(MIRTalendImport.class);
		model.addMetadataOrigin(origin);
		origin.setName(model.getName());
		return origin;
	}
	
	// The profile id is chosen by the caller, unlike the directory-structure overload, which
	// always uses the repository profile.
	public static void createMetadataOrigin(MIRDiModel model, int profileId) {
		createMetadataOriginGeneric(model).setProfileId(profileId);
	}
	
	public static void createMetadataOrigin(MIRDirectoryStructureModel model) {
		MIRMetadataOrigin origin = createMetadataOriginGeneric(model);
		origin.setProfileId(ProfileIds.TALEND__REPOSITORY);
		// The statistics CSV reflects whatever has been counted at the moment of this call.
		origin.setDescription(MIRTalendStatistic.getInstance().printCsv());
	}
	
	public static void createMetadataOrigin(MIRStoreModel model) {
		createMetadataOriginGeneric(model);
	}
	
	public static void createMetadataOrigin(MIRDiModel model) {
		createMetadataOriginGeneric(model);
	}
	
	// Only validates the project folder. It returns true or throws, and creates no converter or
	// structure state.
	public boolean test(BridgeOptions bpas) throws MIRException {
		_options = new ImportOptions(bpas);
		if(!isTalendProjectFolder(_options.getProjectFolder())){
			throw new MIRException(MBI_TALEND.WRONG_TALEND_PROJECT_FOLDER.toString());
		}
		return true;
	}
	
	// Stays null until initTypeConverter first runs from browse or run; test never creates it.
	public static MIRDataTypeConverter mirTypeConverter = null;
	
	// Creates the Talend data type converter once
	private static MIRDataTypeConverter initTypeConverter() throws MIRException {
		if (mirTypeConverter == null) {
			MIRDataStoreVersion version = new MIRDataStoreVersion("TALEND", 4, 2, 0);
			mirTypeConverter = new MIRDataTypeConverter(version, "TALEND");
		}
		return mirTypeConverter;
	}
    
    /**
    * Find the object that has an attribute of a given name and physical name.
    */
   public static class ObjectSearcher
       implements MIR_Object.MIRTraversalOperation
   {
       /**
        * These ids choose which attribute traverse compares against imvAttrVal. With
        * smcAttrIdUndef, every object of the class matches.
        */
       public static final int smcAttrIdUndef = 0;
       public static final int smcAttrIdName = 1;
       public static final int smcAttrIdPhysicalName = 2;
       public static final int smcAttrIdNativeId = 3;
       public static final int smcAttrIdComment = 4;

       protected short imvMirClassId;
       protected int imvAttrId;
       protected String imvAttrVal;
       /**
        * Holds the first match, while imvMirObjects holds every match in traversal order. Both
        * keep growing if the same searcher is used for more than one traversal.
        */
       public MIRObject imvMirObject;
       public ArrayList<MIRObject> imvMirObjects = new ArrayList<MIRObject>();

       /**
       * Constructor.
       */
       public ObjectSearcher(short mirClassId,
                             int attrId,
                             String attrVal) {
           imvMirClassId = mirClassId;
           imvAttrId = attrId;
           imvAttrVal = attrVal;
       }


       /*===============================================================
       * Name:         pre_process
       * Description:  Traversal operation on an object (pre-traversal).
       * Input:        The next MIR object in the traversal order.
       * Output:       Any changes to the MIR structure and/or the object.
       * Return:       None.
       * Exceptions:   Any errors in the operation.
       * ===============================================================*/
       public void pre_process(MIRObject mirObject, boolean isTraversing)
           throws MIRException {
       }


       /*===============================================================
       * Name:         post_process
       * Description:  Traversal operation on an object (post-traversal).
       * Inputs:       The next MIR object in the traversal order.
       * Output:       Any changes to the MIR structure and/or the object.
       * Return:       None.
       * Exceptions:   Any errors in the operation.
       * ===============================================================*/
       public void post_process(MIRObject mirObject)
           throws MIRException {
       }


       /*===============================================================
       * Name:         traverse
       * Description:  Traversal operation on an object.
       * Inputs:       The next MIR object in the traversal order.
       * Output:       Any changes to the MIR structure and/or the object.
       * Return:       True to continue the traversal.
       *               False to stop that traversal.
       * Exceptions:   Any errors in the operation.
       * ===============================================================*/
       public boolean traverse(MIRObject mirObject)
           throws MIRException {
           // Only objects of the requested class are tested. Physical name, native id and comment
           // apply only to model objects or elements and compare without regard to case. An
           // attribute id outside 0 to 4 matches nothing.
           if (mirObject.isInstanceOf(imvMirClassId)) {
               switch(imvAttrId) {
               case smcAttrIdUndef:
                   imvMirObjects.add(mirObject);
                   if(imvMirObject==null)
                       imvMirObject = mirObject;
                   break;

               case smcAttrIdName:
                   // The name comparison is case-sensitive, unlike the other attribute cases.
                   if (mirObject.getName().compareTo(imvAttrVal) == 0) {
                       imvMirObjects.add(mirObject);
                       if(imvMirObject==null)
                           imvMirObject = mirObject;
                   }
                   break;

               case smcAttrIdPhysicalName:
                   if (mirObject.isInstanceOf(MIRElementType.MODEL_OBJECT) &&
                       ((MIRModelObject)mirObject).getPhysicalName().compareToIgnoreCase(imvAttrVal) == 0) {
                       imvMirObjects.add(mirObject);
                       if(imvMirObject==null)
                           imvMirObject = mirObject;
                   }
                   break;

               case smcAttrIdNativeId:
                   if (mirObject.isInstanceOf(MIRElementType.ELEMENT) &&
                       ((MIRElement)mirObject).getNativeId().compareToIgnoreCase(imvAttrVal) == 0) {
                       imvMirObjects.add(mirObject);
                       if(imvMirObject==null)
                           imvMirObject = mirObject;
                   }
                   break;

               case smcAttrIdComment:
                   if (mirObject.isInstanceOf(MIRElementType.MODEL_OBJECT) &&
                       ((MIRModelObject)mirObject).getComment().compareToIgnoreCase(imvAttrVal) == 0) {
                       imvMirObjects.add(mirObject);
                       if(imvMirObject==null)
                           imvMirObject = mirObject;
                   }
                   break;
               }
           }

           // Always returns true, so the traversal visits the whole tree and every match is
           // collected, not just the first.
           return true;
       }
   }


	/**
	 * Add a metadata origin to a model.
	 *
	 * @param model
	 *            The MixModel to add to.
	 * @return The new metadata origin.
	 */
	public static MIRMetadataOrigin createMetadataOrigin(MIRModel model) {
		// Does the same as createMetadataOriginGeneric, but is public and returns the origin.
		MIRMetadataOrigin origin = generateMetadataOrigin(MIRTalendImport.class);
		model.addMetadataOrigin(origin);
		origin.setName(model.getName());
		return origin;
    }

	  // Scans the table in order for an exact, case-sensitive id match. The scan stops at the end
	  // of the array or at the first entry with a null id. An unknown or null key falls back to
	  // entry 0. For example, "MYSQL" returns index 5, while "mysql" returns the ODBC entry.
	  public static DatabaseMap convertOBIDatabaseToMIR(String key) {
		    int ndx = 0;
		    while (ndx < TalendDatabaseToMIRArray.length && TalendDatabaseToMIRArray[ndx].talendDbmsId != null) {
		      if (TalendDatabaseToMIRArray[ndx].talendDbmsId.equals(key)) {
		        return TalendDatabaseToMIRArray[ndx];
		      }
		      ndx++;
		    }
		    
		    return TalendDatabaseToMIRArray[0];
		  }
		  
		  // Entry 0 is the fallback for unknown keys, and an entry with a null id would end
		  // lookups at that point, so order matters when this table is edited.
		  public static DatabaseMap[] TalendDatabaseToMIRArray = {
                  new DatabaseMap("ODBC", 2, 0, 0, "MSODBC", (byte) 0, "ODBC 2.0"), 
                  new DatabaseMap("ACCESS", 8, 0, 0, "access_id", (byte) 0, "Access 97"), 
                  new DatabaseMap("AS/400", 4, 0, 0, "as400_id", (byte) 0, "AS/400 4"), 
                  new DatabaseMap("DB2/UDB", 9, 5, 0, "ibmdb2_id", (byte) 0, "DB2/UDB 9"), 
                  new DatabaseMap("INFORMIX", 9, 0, 0, "informix_id", (byte) 0, "INFORMIX 9.x"), 
                  new DatabaseMap("MYSQL", 5, 0, 0, "mysql_id", (byte) 0, "MySQL 5"), 
                  new DatabaseMap("NETEZZA", 6, 0, 0, "netezza_id", (byte) 0, "PostgreSQL 7"), 
                  new DatabaseMap("POSTGRESQL", 9, 0, 0, "postgres_id", (byte) 0, "PostgreSQL 7"), 
                  new DatabaseMap("TALEND.GREENPLUM", 4, 0, 0, "greenplum_id", (byte) 0, "PostgreSQL 7"), 
                  new DatabaseMap("ORACLE", 11, 0, 0, "oracle_id", (byte) 0, "ORACLE 11.x"), 
                  new DatabaseMap("SYBASE SQL SERVER", 15, 0, 0, "sybase_id", (byte) 0, "SYBASE AS Enterprise 15.0"), 
                  new DatabaseMap("MICROSOFT SQL SERVER", 10, 0, 0, "id_MSSQL", (byte) 0, "SQL Server 2008"), 
		          new DatabaseMap("TERADATA", 13, 0, 0, "teradata_id", (byte) 0, "Teradata 13")
		};
		  

		  

}
