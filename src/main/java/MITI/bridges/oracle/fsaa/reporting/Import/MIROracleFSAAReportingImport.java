/*
 * Runs the OFSAA Reporting import. run wraps the options, initializes the shared type converter,
 * and collects up to ten known folder types from the source directory. It loads those folders into
 * an object store and imports the store into a directory-structure model. It then saves each store
 * and design content through the mix manager, summarizes the result, and detaches the contents
 * from the tree. The static fields hold state shared with other importers: DashboardImport reads
 * mirTypeConverter, and directoryStructure is created lazily and kept across calls.
 */
package MITI.bridges.oracle.fsaa.reporting.Import;

import MITI.BiBridgeLib.MIRBiSummarizer;
import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.oracle.fsaa.Import.MIROracleFSAAImport;
import MITI.bridges.oracle.fsaa.Import.OfsaaFolderStructure;
import MITI.bridges.oracle.fsaa.Import.OfsaaFolderStructure.OfsaaFolder;
import MITI.bridges.oracle.fsaa.Import.OfsaaFolderStructure.OfsaaFolderType;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaObjectStore;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.StoreLoader;
import MITI.bridges.oracle.fsaa.Import.utils.BridgeOptionsWrapper;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIROracleFSAAReporting.MBI_OFSAAR;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Bridge for OFSAAR
 */
public class MIROracleFSAAReportingImport extends JavaBridge implements MultiModelImport, ModelTest 
{
	/**
	 * Static and shared: run sets both fields, and the converter is read during type conversion by
	 * the importers.
	 */
	public static BridgeOptionsWrapper bridgeOptions = null;
	public static MIRDataTypeConverter mirTypeConverter = null;
	
	/**
	 * Builds a converter for ORACLE 5.0.0 to "MIRGENERIC"; on MIRException it prints the trace and
	 * leaves mirTypeConverter unchanged, which is null on first use.
	 */
	private void initTypeConverter() 
	{
		MIRDataStoreVersion version = new MIRDataStoreVersion("ORACLE", 5, 0, 0);
		try 
		{
			mirTypeConverter = new MIRDataTypeConverter(version, "MIRGENERIC");
		} 
		catch (MIRException e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean test(BridgeOptions bridgeOptions) throws MIRException 
	{
		// Always returns false, whatever the options.
		return false;
	}
	
	/**
	 * Checks a fixed list of ten folder types; types missing from the structure (null) are
	 * skipped, and the set holds each folder only once.
	 */
	public static Set<OfsaaFolder> collectFolders(File sourceDir)
	{
		Set<OfsaaFolder> folders = new HashSet<OfsaaFolderStructure.OfsaaFolder>();
		OfsaaFolderStructure folderStructure = OfsaaFolderStructure.create(sourceDir);
		for (OfsaaFolderType ofsaaFolderType : new OfsaaFolderType[] 
				{	OfsaaFolderType.Alias, 
					OfsaaFolderType.Datasets, 
					OfsaaFolderType.Hierarchies, 
					OfsaaFolderType.Measures,
					OfsaaFolderType.BusinessProcessors, 
					OfsaaFolderType.DerivedEntities,
					OfsaaFolderType.Dashboard,
					OfsaaFolderType.ReportingElement,
					OfsaaFolderType.Reports,
					OfsaaFolderType.Views 
				}){
			
			OfsaaFolder folder = folderStructure.getFolder(ofsaaFolderType);
			if (folder != null)
				folders.add(folder);
		}
		return folders;
	}
	
	public static MIRMetadataOrigin createMetadataOrigin(MIRModel model)
	{
		// The origin is named after the model, so the model's name must be set before this call.
		MIRMetadataOrigin metadataOrigin = generateMetadataOrigin(MIROracleFSAAImport.class);
        model.addMetadataOrigin(metadataOrigin);
        metadataOrigin.setName(model.getName());
        return metadataOrigin;
	}
	
	public static MIRDirectoryStructureModel directoryStructure = null;
	
	/**
	 * Lazy shared instance: it is created on the first call and reused afterwards, so its name,
	 * import date and origin come from that first call.
	 */
	public static MIRDirectoryStructureModel getDirectoryStructure()
	{
		if (directoryStructure == null)
		{
			directoryStructure = new MIRDirectoryStructureModel();
			directoryStructure.setName("OFSAA");
			directoryStructure.setImportDate(MIRDate.getCurrentDate());
			
			createMetadataOrigin(directoryStructure);
			// The profile id can be set only after createMetadataOrigin has attached the origin to
			// the model.
			directoryStructure.getMetadataOrigin().setProfileId(ProfileIds.OFSAA_REPORTING__METAMODEL);
		}
		return directoryStructure;
	}
	
	/** run OFSAA Reporting import */
	@Override
	public MIRDirectoryStructureModel run(BridgeOptions bridgeOptions, MIRMixManager mixManager) throws MIRException 
	{
		// wrap options
		this.bridgeOptions = new BridgeOptionsWrapper(bridgeOptions);
		
		// get the folder from given options
		File sourceDir = this.bridgeOptions.getSourceDirectory();
		
		// init type converter
		initTypeConverter();
		
		/*
		 * read and parse ofsaa files from folders
		 */
		MBI_OFSAAR.STATUS_IMPORTING_FOLDER_STRUCTURE.log(); 
		// Folder types not found under sourceDir are left out here, so the store loads only the
		// folders that exist.
		Set<OfsaaFolder> folders = collectFolders(sourceDir);
		StoreLoader storeLoader = new StoreLoader(folders);
		OfsaaObjectStore objectStore = new OfsaaObjectStore(storeLoader);
		
		/*
		 * create store model
		 */
		MIRStoreModel storeModel = new MIRStoreModel();
		storeModel.setName("OFSAA Metamodel");
		storeModel.setSystemType("ORACLE");
		storeModel.setStoreType(MIRStoreType.REPORT);
		createMetadataOrigin(storeModel);
		
		/*
		 * import objects from parse 'ofsaaObjectStore' into the store model
		 */
		new OfsaaReportMultiModelImport().importModel(objectStore, getDirectoryStructure());
		// Saving must follow the import, because it collects the contents the import added to
		// directoryStructure.
		saveDirectoryStructure(mixManager);
        // The summarizer runs on the saved structure, and that structure is also the bridge's
        // result.
        new MIRBiSummarizer().run(directoryStructure, mixManager);
		return directoryStructure;
	}

	@SuppressWarnings("unchecked")
	private void saveDirectoryStructure(MIRMixManager mixManager) throws MIRException 
	{
        // save models and origins
        ObjectCollector collector2 = new ObjectCollector(new short[] {MIRElementType.STORE_CONTENT, MIRElementType.DI_DESIGN_CONTENT});
        // Collects store and design contents, and saves each one as a partial model.
        Set<MIRContent> models = collector2.collect(directoryStructure);
        for (MIRContent model : models) 
        	mixManager.savePartialModel(model);
        // The current time is stamped only when no time is set; this value also serves as the
        // fallback for contents below.
        if (directoryStructure.getModificationTime().isNull())
        	directoryStructure.setModificationTime(MIRDate.getCurrentDate());
        
        // detach the contents of the object tree from their model
        ObjectCollector collector3 = new ObjectCollector(new short[] {MIRElementType.CONTENT});
        // Collects every content in the tree, not only those saved above.
        directoryStructure.depthTraversal(collector3);
        for (MIRContent object : (Set<MIRContent>) collector3.getObjects()) 
        {
        	if (object.getLastModificationTime().isNull())
        		object.setLastModificationTime(directoryStructure.getModificationTime());
        	
        	// Each content is detached from its model after saving, and only after any missing
        	// modification time has been filled in from the structure's time.
        	object.removeModel();
        }
	}
}
