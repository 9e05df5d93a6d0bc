package MITI.bridges.oracle.odi11.Import;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.oracle.odi.common.utils.AbstractSystemTypesMapper;
import MITI.bridges.oracle.odi.common.utils.BridgeUtils;
import MITI.messages.MIROracleDataIntegrator11.MBI_ODI;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreModel;

import java.util.List;

import oracle.odi.domain.model.OdiDataStore;
import oracle.odi.domain.project.OdiInterface;
import oracle.odi.domain.support.AbstractOdiEntity;
import oracle.odi.domain.support.AbstractRepositoryEntity;
import oracle.odi.domain.topology.OdiContext;
import oracle.odi.domain.topology.OdiLogicalSchema;
import oracle.odi.domain.topology.OdiPhysicalSchema;
import oracle.odi.domain.topology.OdiTechnology;

/**
 * 
 * Builds the models that hold the temporary targets of ODI interfaces,
 * reusing the model handling of ModelAbstract.
 *
 */
public class InterfaceTempModelProcessor extends ModelAbstract {
 
	/**
	 * Inner class, so each instance keeps a reference to the processor that created it.
	 */
	public class TempClassifierInfo {
		MIRClassifier classifier = null;
		MIRDataTypeConverter typeConverter = null;
		
		/**
		 * holds the MIRClassifier of a temporary target 
		 * @param classifier  MIRClassifier of the temporary target
		 * @param typeConverter data type converter  
		 */
		public TempClassifierInfo (MIRClassifier classifier, MIRDataTypeConverter typeConverter) {
			this.classifier= classifier;
			this.typeConverter = typeConverter;
		}

		public MIRClassifier getClassifier() {
			return classifier;
		}

		public MIRDataTypeConverter getTypeConverter() {
			return typeConverter;
		}
	}
	
	
	public InterfaceTempModelProcessor(LowMemoryStrategyProcessor lowMemoryStrategyProcessor) throws MIRException {
		super(lowMemoryStrategyProcessor);
		
	}

	
	/**
	 * The context comes from the forced target context, or else the interface's optimization
	 * context. Null is returned if the context, logical schema, physical schema, model or
	 * classifier is missing. A missing type converter is only logged.
	 */
	public TempClassifierInfo getTempClassifierInfo(OdiInterface.TargetDataStore tempDatastore, OdiInterface iface) {

		OdiLogicalSchema logicalSchema;
	
		TempClassifierInfo tempClassifierInfo = null;

		OdiContext context = tempDatastore.getForcedTargetContext();
		
		// no context force, get it from the Interface
		if ( context == null) {
			context = iface.getOptimizationContext();
			if ( context == null) {
				BridgeUtils.debugMsg("Can't get ODI Context for " + tempDatastore.getName());
				return null;
			}
		}
		
		logicalSchema = tempDatastore.getLogicalSchema();
		if ( logicalSchema == null) {
			BridgeUtils.debugMsg("Can't get ODI logical Schema for " + tempDatastore.getName());
			return null;			
		}

		OdiPhysicalSchema physicalSchema = logicalSchema.getPhysicalSchema(context);
		if ( physicalSchema == null) {
			BridgeUtils.debugMsg("Can't get ODI physical Schema for " + tempDatastore.getName());
			return null;			
		}
		
		OdiTechnology technology = InterfaceProcessor.getTechnology(iface);
		
		MIRDataTypeConverter typeConverter = AbstractSystemTypesMapper.getTypeConverter(technology, "temporary target");
		
		if ( typeConverter == null) {
			BridgeUtils.debugMsg("Can't get type converter for technology " + technology.getName());
		}
		
		// first get the temp table name
        String physicalSchemaIntegrationTablePrefix = physicalSchema.getIntegrationTablePrefix();
        
        // the integration table prefix is put before the temporary target name
    	String tempTargetTableName =  physicalSchemaIntegrationTablePrefix + tempDatastore.getName();
		
    	// fall back to the physical schema name when the work schema name can't be read
		String physicalSchemaName = "";

		// The physical schema name is used only when getWorkSchemaName throws; an empty result
		// without an exception is kept. The value appears only in the debug message.
		try {
			physicalSchemaName = physicalSchema.getWorkSchemaName();
		} catch (Exception e) {
			if (BridgeUtils.isNullOrEmpty(physicalSchemaName))
				physicalSchemaName = physicalSchema.getName();
		}
		
		// get MIRStoreModel that represent the temporary target
		MIRStoreModel parentProjectFolderContent = getOrCreateModel(getDirectoryProcessor().getModelsInterfaceTempFolder(), typeConverter,  technology.getName(), isFileModel(technology), iface);
		if ( parentProjectFolderContent == null) {
			BridgeUtils.debugMsg("Can't get MIRStoreModel for PhysicalSchema '" + physicalSchemaName + "'");
			return null;
		}	
		
		// create classifier for the table if not already in
		String tempTargetClassifierName = InterfaceProcessor.buildInterfaceTargetDatastoreName(iface);

		OdiFileDescriptor fileDescriptor = InterfaceTempModelProcessor.createEmptyFileDescriptor();
		
		// The classifier's native id is the temporary datastore's instance id.
		MIRClassifier tempTargetClassifier = getClassifier(null, parentProjectFolderContent, tempTargetClassifierName, 
				tempTargetTableName,  tempTargetClassifierName, tempDatastore.getSubComponentDescription(), OdiDataStore.DataStoreType.TABLE,
				String.valueOf(tempDatastore.getInstanceId().longValue()), null, fileDescriptor, technology, "undefined");
		
		if ( tempTargetClassifier == null) {
			BridgeUtils.debugMsg("Can't get Classifier '" + tempTargetClassifierName + "' in StoreModel '" + parentProjectFolderContent.getName() + "'");
			return null;
		}	
		
		tempClassifierInfo = new TempClassifierInfo(tempTargetClassifier, typeConverter);
		
		return tempClassifierInfo ;
	}

	
	/**
	 * A new descriptor with fixed default settings is returned on each call.
	 */
	public static OdiFileDescriptor  createEmptyFileDescriptor() {
		OdiFileDescriptor fileDescriptor = new 	OdiFileDescriptor(OdiDataStore.FileDescriptor.Format.DELIMITED, 
    			"'", ",", "", ".", 0);
		
		return fileDescriptor;
	}
	
    /**
     * import the columns of the temporary target of an interface
     * 
     * @param iface Interface to retrieve the MIRStoreModel from
     * @return the MIRStoreModel of the temporary target, or null if no columns were imported
     */
	public MIRStoreModel importTempTarget(OdiInterface iface) {
		MIRStoreModel targetTempModelFolderContent = null;
		OdiInterface interfaceTemp = iface;
		
        // if the interface is a shortcut
        if( iface.isShortcut() )
        {
            // get the base object
            interfaceTemp = iface.getShortcutBaseObject();
            MBI_ODI.WARN_SHORTCUT_IMPORTING.log( iface.getName(),
                                                 iface.getInterfaceId().intValue(),
                                                 interfaceTemp.getInterfaceId().intValue());
        }
		
		// retrive the target from the interface
		OdiInterface.TargetDataStore targetDataStore = MITI.bridges.oracle.odi11.Common.BridgeUtils.getTargetDataStore(interfaceTemp);

		// check if target is a temporary target. The temporary target is a form of OdiDatastore
		if (targetDataStore != null && targetDataStore.isTemporaryDataStore()) {
			TempClassifierInfo tempClassifierInfo = getTempClassifierInfo(targetDataStore, interfaceTemp);
			
			if(tempClassifierInfo == null) {
				return null;
			}
		
			MIRClassifier tempTargetClassifier = tempClassifierInfo.getClassifier();
			MIRDataTypeConverter typeConverter = tempClassifierInfo.getTypeConverter();
			
			// we import columns only if the classifier has no features yet
			if (tempTargetClassifier.getFeatureCount() == 0) {
				List tempTargetColumns = targetDataStore.getColumns();

				// the model is taken from the classifier
				targetTempModelFolderContent = (MIRStoreModel) tempTargetClassifier.getRootModel();
				
				ColumnProcessor.importColumns(tempTargetClassifier, tempTargetColumns.toArray(), typeConverter, targetTempModelFolderContent);					
			}
		}
		return targetTempModelFolderContent;
	}
	


	/**
	 * The name is the interface's technology name, matching the one model per technology; any
	 * other entity gives null.
	 */
	public  static String createName(AbstractOdiEntity odiEntity) {
		String modelName = null;
		
		if ( odiEntity instanceof OdiInterface) {
			OdiTechnology technology = InterfaceProcessor.getTechnology((OdiInterface)odiEntity);
		 	modelName = technology.getName();
		 }
		
		return modelName;
	}
	
	protected String getName(AbstractRepositoryEntity aEntity) {
		
		return createName((AbstractOdiEntity)aEntity);
	}

	protected String getDescription(AbstractRepositoryEntity aEntity) {
		return "This is a autogenerated Model for Interface temporary targets";
	}

	protected String getNativeType(AbstractRepositoryEntity aEntity) {
		
	return  "Folder";		
	}
	
	/**
	 * Builds the design content inside the project's Interfaces folder; the name, native type and
	 * description set by initContent are overwritten with the interface's own values.
	 */
	@Override
	protected MIRContent getContent(AbstractRepositoryEntity aEntity) {
		MIRDiDesignContent folderContent =null;
		
		MIRFolder projectInterfacesFolder = null;

		if ( aEntity instanceof OdiInterface) {
			projectInterfacesFolder = getDirectoryProcessor().getProjectInterfacesFolder((OdiInterface)aEntity);
		}

		// Without an Interfaces folder null is returned and only a debug message is logged.
		if ( projectInterfacesFolder != null) {
			folderContent = new MIRDiDesignContent();
			initContent(projectInterfacesFolder, folderContent, aEntity);
	
			// 		Override the object name set by initContent with data set name
			folderContent.setName(InterfaceProcessor.getInterfaceName((OdiInterface)aEntity));
			folderContent.setNativeType(InterfaceProcessor.getInterfaceNativeType((OdiInterface)aEntity));
			folderContent.setDescription(InterfaceProcessor.getInterfaceDescription((OdiInterface)aEntity));
		} else
			// Notify the user that the interface folder wasn't found and skip interface related stores
			MBI_ODI.DBG_INTERFACE_FOLDER_NOTFOUND.log(((AbstractOdiEntity)aEntity).getName());
			
		return folderContent;
	}
	
	@Override
	protected MIRClassifier searchClassifier(MIRStoreModel parentFolder, String tempTargetClassifierName) {
		return directoryProcessor.searchClassifier(parentFolder, tempTargetClassifierName);
	}
	

}
