/*
 * Entry point of the OFSAA import bridge. run wraps the options into the static bridgeOptions,
 * then finds the known OFSAA folders and loads their objects into an OfsaaObjectStore. It imports
 * that store into the static directoryStructure, saves each store and DI content as a partial
 * model, and runs the design tree processor. directoryStructure is created lazily once and shared
 * through static methods. getFolder and getMIRFolder find or create folders in it by name, so
 * other import classes can place content without holding a reference to the bridge.
 */
package MITI.bridges.oracle.fsaa.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.oracle.fsaa.Import.OfsaaFolderStructure.OfsaaFolder;
import MITI.bridges.oracle.fsaa.Import.OfsaaFolderStructure.OfsaaFolderType;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaObjectStore;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.StoreLoader;
import MITI.bridges.oracle.fsaa.Import.utils.BridgeOptionsWrapper;
import MITI.bridges.profiles.ProfileIds;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MIROracleFSAAImport extends JavaBridge implements MultiModelImport, ModelTest {

	/**
	 * Static so other import classes can read the options; it is null until run assigns it.
	 */
	public static BridgeOptionsWrapper bridgeOptions = null;
	
	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		// Model testing is not supported here; this always returns false.
		return false;
	}

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixManager) throws MIRException {

		// Called first so the shared structure exists before the importer and save steps write
		// into the static field.
		MIRDirectoryStructureModel structureModel = getDirectoryStructure();
		
		bridgeOptions = new BridgeOptionsWrapper(options);

		/*
		 * 1. Discovery
		 */
		Set<OfsaaFolder> objectsFolders = collectFolders(bridgeOptions.getSourceDirectory());

		/*
		 * 2. Loading
		 */
		StoreLoader storeBuilder = new StoreLoader(objectsFolders);
		OfsaaObjectStore store = new OfsaaObjectStore(storeBuilder);
				
		OfsaaImport importer = new OfsaaImport();
		/*
		 * 3. Import to OFSAA model
		 */
		importer.importStore(store, directoryStructure);

		/*
		 * 4. Save model
		 */
		saveDirectoryStructure(mixManager);

		/*
		 * 5. Process design tree
		 */
		DesignTreeProcessor treeProcessor = new OfsaaTreeProcessor(MIRLogger.getLogger(), mixManager, new ArrayList<>(), 0, directoryStructure);
		
		treeProcessor.execute();
		
		return structureModel;
	}

	/**
	 * Only these five folder types are collected; a type the root folder lacks is skipped rather
	 * than reported.
	 */
	public static Set<OfsaaFolder> collectFolders(File sourceDirectory) {
		Set<OfsaaFolder> folders = new HashSet<OfsaaFolder>();
		
		OfsaaFolderStructure rootFolder = OfsaaFolderStructure.create(sourceDirectory);
		
		
		for(OfsaaFolderType folderType: new OfsaaFolderType[] {
				OfsaaFolderType.Connector,
				OfsaaFolderType.DataMapping,
				OfsaaFolderType.ExternalDataSource,
				OfsaaFolderType.ExternalDataDescriptor,
				OfsaaFolderType.ClassificationRules
		}) {
			OfsaaFolder folder = rootFolder.getFolder(folderType);
			if(folder != null) {
				folders.add(folder);
			}			
		}
		
		
		return folders;
	}
	public static MIRMetadataOrigin createMetadataOrigin(MIRModel model) {
		MIRMetadataOrigin metadataOrigin = generateMetadataOrigin(MIROracleFSAAImport.class);
		model.addMetadataOrigin(metadataOrigin);
		metadataOrigin.setName(model.getName());
		
		return metadataOrigin;
	}
	
	public static MIRDirectoryStructureModel directoryStructure = null;
	
	/**
	 * Lazily builds a single shared structure named "OFSAA", dated now and given the OFSAA
	 * repository profile. Later calls return that same object.
	 */
	public static MIRDirectoryStructureModel getDirectoryStructure() {
		if(directoryStructure == null) {
			directoryStructure = new MIRDirectoryStructureModel();
			directoryStructure.setName("OFSAA");
			directoryStructure.setImportDate(MIRDate.getCurrentDate());
			createMetadataOrigin(directoryStructure);
			directoryStructure.getMetadataOrigin().setProfileId(ProfileIds.OFSAA_DI__REPOSITORY);
		}
		return directoryStructure;
	}
	
	/*
	 * Debug folders
	 */
	public static MIRFolder getDebugFolder() {
		return getFolder("Advanced Structure", null);
	}

	public static MIRFolder getDebugMappingsFolder() {
		// Repeated calls return the same folder because getFolder reuses existing children by
		// name. The first call creates "Advanced Structure/Mappings".
		return getFolder("Mappings", getDebugFolder());
	}

	public static MIRFolder getDebugDuplicateMappingsFolder() {
		return getFolder("Duplicate Names", getDebugMappingsFolder());
	}

	public static MIRFolder getDebugApplicationMappingsFolder() {
		return getFolder("By Application", getDebugMappingsFolder());
	}

	public static MIRFolder getDebugClassificationRulesFolder() {
		return getFolder("Classification Rules", getDebugFolder());
	}

	public static MIRFolder getDebugDuplicateClassificationRulesFolder() {
		return getFolder("Duplicate Names", getDebugClassificationRulesFolder());
	}

	public static MIRFolder getDebugEmptyClassificationRulesFolder() {
		return getFolder("Empty mappings", getDebugClassificationRulesFolder());
	}

	public static MIRFolder getDebugNonEmptyClassificationRulesFolder() {
		return getFolder("Non-empty mappings", getDebugClassificationRulesFolder());
	}

	/*
	 * End debug folders
	 */
	
	public static MIRFolder getMIRFolder(OfsaaFolder folder, String sourceTag) {
		
		// Recurses up the parent chain. Only OfsaaFolderType.Folder entries produce a folder, so
		// the first ancestor of another type returns null and its child lands at the root.
		// Example: Folder A, holding Folder B, under a non-Folder parent gives root/A/B, each
		// tagged with sourceTag.
		MIRFolder f = null;

		if(folder.getGroupType() == OfsaaFolderType.Folder) {
			f = getFolder(folder.getNativeName(), getMIRFolder(folder.getParentFolder(), sourceTag));
			f.setNativeType(sourceTag);
		}
		
		return f;
	}
	
	/**
	 * A null parent means the root of the directory structure. An existing child with the same
	 * name is returned instead of adding a duplicate.
	 */
	public static MIRFolder getFolder(String folderName, MIRFolder mirFolder) {
		MIRFolder folder = null;
		
		if(mirFolder != null) {
			folder = (MIRFolder) mirFolder.getFolderContent(folderName);
		} else {
			MIRDirectoryStructureModel directoryStructure = getDirectoryStructure();
			folder = (MIRFolder) directoryStructure.getFolderContent(folderName);
		}
				
		if(folder != null) {
			return folder;
		}

		folder = new MIRFolder();
		folder.setName(folderName);
		
		if(mirFolder != null) {
			mirFolder.addFolderContent(folder);
		} else {
			getDirectoryStructure().addFolderContent(folder);
		}

		return folder;
	}
	
	/**
	 * Saves the directory structure, treating each sub-folder of the model as a partial model.
	 * 
	 * @throws MIRException 
	 */
	private void saveDirectoryStructure(MIRMixManager mm) throws MIRException {
		// save all folders as partial models
		ObjectCollector folderCollector = new ObjectCollector(new short[] { MIRElementType.STORE_CONTENT, MIRElementType.DI_DESIGN_CONTENT });
		// The raw Set cast adapts the collector's untyped result; every collected store and DI
		// design content is saved separately.
		for (MIRContent folder : (Set<MIRContent>) (Set) folderCollector.collect(directoryStructure))
			mm.savePartialModel(folder);

		// set modification time for the directory structure, if not done already
		if (directoryStructure.getModificationTime().isNull())
			directoryStructure.setModificationTime(MIRDate.getCurrentDate());

		// for collected contents, set the modification time to that of the directory structure if they don't already have one
		ObjectCollector elCol = new ObjectCollector(new short[] { MIRElementType.CONTENT });
		// Runs after saving, so missing content times get the structure's time before each content
		// is detached with removeModel.
		directoryStructure.depthTraversal(elCol);
		for (MIRContent data : (Set<MIRContent>) (Set) elCol.getObjects()) {
			if (data.getLastModificationTime().isNull())
				data.setLastModificationTime(directoryStructure.getModificationTime());
			data.removeModel();
		}
	}
}
