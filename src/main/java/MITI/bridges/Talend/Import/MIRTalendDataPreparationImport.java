/*
 * Bridge entry point that imports the server's folders and preparations into a directory structure
 * model. run logs in, walks the folder tree depth-first from the root and creates one design
 * content per preparation, attaching it to the matching folder. Each store and DI model is then
 * saved through the mix manager, and the structure is handed to a DesignTreeProcessor. The
 * structure is read back through DirectoryStructureHelper.getDirectoryStructure() at each step
 * rather than passed around. test only checks that the login succeeds, and browse returns null.
 */
package MITI.bridges.Talend.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.MIRException;
import MITI.bridges.Talend.Import.Helper.DirectoryStructureHelper;
import MITI.bridges.Talend.Import.entity.Folder;
import MITI.bridges.Talend.Import.entity.PreparationDetails;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRTalendDataPreparation.MBI_TALENDDP;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.Set;

public class MIRTalendDataPreparationImport extends JavaBridge implements MultiModelImport, ModelTest, Browse {
	
	/**
	 * Public and static because PreparationImport.importType reads it directly; it stays null
	 * until initTypeConverter runs inside run(), so no type can be converted before that.
	 */
	public static MIRDataTypeConverter mirTypeConverter = null; 
	 
    /**
     * Creates the converter once per process and returns the same instance on later calls.
     */
    private static MIRDataTypeConverter initTypeConverter() throws MIRException {
    	if (mirTypeConverter == null) {
    		MIRDataStoreVersion sVersion = new MIRDataStoreVersion("TALEND.DATA.PREPARATION",6, 3,1);
    		mirTypeConverter = new MIRDataTypeConverter(sVersion, "TALEND");
    	}
    	return mirTypeConverter;
    }

    
    @Override
	public MIRDirectoryStructureModel browse(String bridgeIdentifier, BridgeOptions options) throws MIRException {
    	// Browsing is not supported; callers always get null.
    	return null;
    }

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		// Success means only that the login step answered OK; nothing else is fetched.
		return DataPreparationClient.doLogin(options.getValue(MBI_TALENDDP.BP_SERVER_URL),options.getValue(MBI_TALENDDP.BP_LOGIN),options.getValue(MBI_TALENDDP.BP_PWD))
;
	}

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixManager) throws MIRException {
		
		// The model is created and tagged before the login result is checked, but a failed login
		// throws instead of returning it.
		boolean doneLogin = DataPreparationClient.doLogin(options.getValue(MBI_TALENDDP.BP_SERVER_URL),options.getValue(MBI_TALENDDP.BP_LOGIN),options.getValue(MBI_TALENDDP.BP_PWD));
		MIRDirectoryStructureModel model = DirectoryStructureHelper.createDirectoryStructure("Talend Data Preparation");
		model.addMetadataOrigin(generateMetadataOrigin());
		
		if (doneLogin) {
			
			// Init MIRDataTypeConverter
			initTypeConverter();
			
			Folder rootFolderTD = DataPreparationClient.getFolders();
			
			// A null parent marks the top level, whose folders and preparations go straight into
			// the directory structure.
			importDirectoryStructure(rootFolderTD, null);
			MIRDate modificationDate = DirectoryStructureHelper.getDirectoryStructure().getModificationTime();
			// Gives the structure a modification time when it has none; saveDirectoryStructure
			// copies this time onto contents that lack their own.
			if (modificationDate.isNull()) {
				DirectoryStructureHelper.getDirectoryStructure().setModificationTime(MIRDate.getCurrentDate());
			}
			this.saveDirectoryStructure(mixManager);	
			DesignTreeProcessor d = new DesignTreeProcessor(MIRLogger.getLogger(), mixManager, new ArrayList<>(), 0,
                   DirectoryStructureHelper.getDirectoryStructure());
			d.execute();
		} else {
			throw new MIRException("Failed to login");
		}
		
		return model;
	}

	/**
	 * Returns a design content holding one DI model for the preparation, or null when the details
	 * request fails or any exception occurs. Errors are logged and swallowed, so one bad
	 * preparation does not stop the folder walk.
	 */
	private MIRDiDesignContent importPreparation(String preparationId) {
		
		MIRDiDesignContent diContent = null;
		PreparationDetails details = null;
		
		// Falls back to the id so the error message still names the preparation when details could
		// not be read.
		String preparationName = preparationId;
		try {
			
			details = DataPreparationClient.getPreparationDetails(preparationId);
			if (details != null) {
				MBI_TALENDDP.INFO_IMPORTING_PREPARATION.log(details.getName());
				preparationName = details.getName();
				diContent = new MIRDiDesignContent();
				diContent.setName(details.getName());
				MIRDiModel diModel = new MIRDiModel();
				diModel.addMetadataOrigin(generateMetadataOrigin());
				diModel.setName(details.getName());
				diModel.setNativeId(preparationId);
				diModel.setNativeType("preparation");
				diContent.addModel(diModel);
				// Fills diModel in place; diModel must already belong to diContent because
				// PreparationImport reads its content back through the model.
				PreparationImport prepCvt = new PreparationImport();
				prepCvt.importPreparation(details, diModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MBI_TALENDDP.ERROR_PREPARATION_IMPORT_FAILED.log(preparationName, e.toString());
		}
		return diContent;
	}
	
	/**
	 * Depth-first: creates this folder, imports its preparations, then recurses into the children
	 * with this folder as their parent.
	 */
	private void importDirectoryStructure(Folder folder, MIRFolder parentFolder) { 
		// generate MIR folder
		MIRFolder mirFolder = null;
		
		// A folder with an empty name creates no MIR folder; mirFolder stays null, so its
		// preparations and child folders attach to the directory structure's top level.
		if (!folder.getName().isEmpty()) {
			mirFolder = new MIRFolder();
			mirFolder.setName(folder.getName());
			mirFolder.setNativeId(folder.getId());
		}
				
		// add folder to parent folder 
		if (mirFolder != null) {
			if (parentFolder == null) {
				// add folder to directory structure if parent is root folder
				DirectoryStructureHelper.getDirectoryStructure().addFolderContent(mirFolder);
			} else {
				// add child folder to parent folder
				parentFolder.addFolderContent(mirFolder);
			}
		}
		MBI_TALENDDP.INFO_IMPORTING_FOLDER.log(folder.getPath());
		for (String preparationId : DataPreparationClient.getFolderPreparationsIds(folder.getId())) {
			// Entries whose JSON lacked an id come back as null and are skipped.
			if (preparationId == null)
				continue;
			
			MIRDiDesignContent diContent = importPreparation(preparationId);
			if (diContent != null) {
				if (mirFolder != null) {
					mirFolder.addFolderContent(diContent);
				} else {
					DirectoryStructureHelper.getDirectoryStructure().addFolderContent(diContent);
				}
			}
		}
		
		for (Folder childFolder : folder.getChildren()) {
			importDirectoryStructure( childFolder, mirFolder);
		}
	}
	
	/**
	 * Saves each model's content first, then fills missing modification times and detaches the
	 * models from their contents; removing models before saving them would leave nothing to save.
	 */
	private void saveDirectoryStructure(MIRMixManager mixManager) throws MIRException {

		// save all models inside the directory structure
		ObjectCollector objectCollector = new ObjectCollector(new short[] { MIRElementType.STORE_MODEL, MIRElementType.DI_MODEL });

		// The double cast turns the collector's untyped set into Set<MIRModel>; the collector
		// picks only STORE_MODEL and DI_MODEL elements.
		for (MIRModel diModel : (Set<MIRModel>) (Set) objectCollector.collect(DirectoryStructureHelper.getDirectoryStructure())) {
			mixManager.savePartialModel(diModel.getContent());
		}

		// Before saving, make sure that all contents have a modification time. If not, take the one of the
		// directory structure model
		MIRDate modificationDate = DirectoryStructureHelper.getDirectoryStructure().getModificationTime();
		if (modificationDate.isNull()) {
			DirectoryStructureHelper.getDirectoryStructure().setModificationTime(MIRDate.getCurrentDate());
		}

		objectCollector = new ObjectCollector(new short[] { MIRElementType.CONTENT });
		// Gathers every content element reachable from the structure.
		DirectoryStructureHelper.getDirectoryStructure().depthTraversal(objectCollector);
		for (MIRContent content : (Set<MIRContent>) (Set) objectCollector.getObjects()) {
			// Contents without their own time inherit the structure's, which is non-null after the
			// check above.
			if (content.getLastModificationTime().isNull()) {
				content.setLastModificationTime(DirectoryStructureHelper.getDirectoryStructure().getModificationTime());
			}

			// clear content
			content.removeModel();
		} 
	}
	
}
