package MITI.bridges.oracle.odi11.Import;

import MITI.MIRException;
import MITI.bridges.oracle.odi.common.AbstractDirectoryProcessor;
import MITI.bridges.oracle.odi.common.AbstractIdGenerator;
import MITI.bridges.oracle.odi.common.utils.BridgeUtils;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreContent;

import java.util.SortedSet;

import oracle.odi.domain.model.OdiModel;
import oracle.odi.domain.project.OdiFolder;
import oracle.odi.domain.project.OdiInterface;
import oracle.odi.domain.project.OdiProject;
import oracle.odi.domain.support.AbstractOdiEntity;
import oracle.odi.domain.support.AbstractRepositoryEntity;
import oracle.odi.domain.topology.OdiContext;
import oracle.odi.domain.topology.OdiLogicalSchema;
import oracle.odi.domain.topology.OdiTechnology;

/**
 * 
 * Builds and looks up the MIR folder structure of the ODI 11 import.
 * 
 */
public class DirectoryProcessor extends AbstractDirectoryProcessor {

	/**
	 * Name of the child folder that holds interface contents under a project folder;
	 * getProjectInterfacesFolder looks it up by this exact name.
	 */
	private static final String OBJECT_TYPE_INTERFACES = "Interfaces";
	private static final String OBJECT_TYPE_MODELS_INTERFACE_TEMP = "Interfaces Temporary Targets";

	public static final String TEMP_TARGET_INTERFACE_TYPE = "OdiInterfaceTempTarget";


	/**
	 * The super constructor runs first, so modelsFolder and directoryStructure are read here as it
	 * left them, and the temporary-target folder always sits under modelsFolder.
	 */
	public DirectoryProcessor(AbstractIdGenerator idGenerator) {
		super(idGenerator);
		
		// create modelsInterfaceTempFolder folder
		modelsInterfaceTempFolder = createFolder(OBJECT_TYPE_MODELS_INTERFACE_TEMP, modelsFolder, directoryStructure.getCreationTime(), directoryStructure.getModificationTime());
	}

	/**
	 * The id depends only on the interface's technology id, so all interfaces with the same
	 * technology share one temporary-target model id and one entry in importedContents.
	 */
	public String buildInterfaceTempOdiModelInternalId(OdiInterface iface) {
		return AbstractEntityProcessor.buildIdWithPrefix("TT", InterfaceProcessor.getTechnology(iface).getTechnologyId().longValue());
   }


	public ImportedContentInfo getStoreModelContent(AbstractOdiEntity odiEntity) {

		String odiEntityUniqueId = "";
		
		// Models and interfaces build their keys differently; the same builders are used in
		// createContentInfo, so entries registered there are found here. Other entity types build
		// no id.
		if (odiEntity instanceof OdiModel)
			odiEntityUniqueId = idGenerator.buildUniqueId(odiEntity);
		else if (odiEntity instanceof OdiInterface && InterfaceProcessor.getTechnology((OdiInterface)odiEntity) != null)
			odiEntityUniqueId= buildInterfaceTempOdiModelInternalId((OdiInterface)odiEntity);
		
		return (ImportedContentInfo) importedContents.get(odiEntityUniqueId);
	}

	/**
	 * create an ImportedContentInfo object initialized with the values passed. We use the object to store a map type of OdiModel or OdiInterface ==> Content associated to Model
	 *
	 * @param odiEntity Model or InterfaceTemp
	 * @param content corresponding store content
	 * @return the content info, or null if the entity has no technology
	 */
	public ImportedContentInfo createContentInfo(AbstractRepositoryEntity odiEntity, MIRStoreContent content) {

		String abstractRepositoryEntityName = "";
		ImportedContentInfo contentInfo = null;
		OdiTechnology technology = null;
		String internalId = "";
		String schemaName = "";

		// A model takes its schema name from its own logical schema, while an interface takes it
		// from its staging area; when either is missing, the schema name stays empty.
		if (odiEntity instanceof OdiModel) {
			abstractRepositoryEntityName = ModelProcessor.createName((AbstractOdiEntity)odiEntity);
			technology = ((OdiModel)odiEntity).getTechnology();
			internalId = idGenerator.buildUniqueId(odiEntity);
			OdiLogicalSchema logicalSchema = ((OdiModel)odiEntity).getLogicalSchema();
			if ( logicalSchema != null)
				schemaName = logicalSchema.getName();	
		}
		else if (odiEntity instanceof OdiInterface) {
			abstractRepositoryEntityName = InterfaceTempModelProcessor.createName((AbstractOdiEntity)odiEntity);
			technology = InterfaceProcessor.getTechnology((OdiInterface)odiEntity);
			if (technology != null)
				internalId = buildInterfaceTempOdiModelInternalId((OdiInterface)odiEntity);
			OdiInterface.StagingArea stagingArea = ((OdiInterface)odiEntity).getStagingArea();
			if (stagingArea != null) {
				OdiLogicalSchema logicalSchema = stagingArea.getLogicalSchema();
				if ( logicalSchema != null)
					schemaName = logicalSchema.getName();
			}
		}

		// Without a technology no info is built and null is returned.
		if (technology != null)
			contentInfo = new ImportedContentInfo(this, internalId, abstractRepositoryEntityName, content, technology.getName(), technology.getInternalName(), schemaName, technology.isFileTechnology());

		return contentInfo;
	}
	
	/**
	 * Get the MIRFolder that contains the Interface MIRContents corresponding to the Interface OdiInterface passed.
	 * If the Interface directory is not found the methods returns null, no interface is required
	 * 
	 * @param iface interface to search for
	 * @return the MIRFolder that contains the Interface MIRContents corresponding to the Interface OdiInterface passed. No interface directory if null
	 */
	public MIRFolder getProjectInterfacesFolder(OdiInterface iface) {
		// we search for the project
		OdiFolder ifaceOdiFolder = iface.getFolder();
		
		OdiProject project = ifaceOdiFolder.getProject();
		
		// first Search MIRFolder corresponding to Interface folders
		MIRFolder miProjectFolder = searchProjectFolder(project);
		
		MIRFolder miInterfaceFolderContent = null;
		
		// get the MIFolder corresponding to the interface ifaceFolder
		if ( miProjectFolder != null) {
			miInterfaceFolderContent = searchMIRFolder(miProjectFolder, ifaceOdiFolder);
			
			// The interfaces sit one level below the MIR folder of the ODI folder; a missing
			// project folder, ODI folder or "Interfaces" child gives null.
			if ( miInterfaceFolderContent != null) {
				// the Interface link to the Interface content folder
				miInterfaceFolderContent  = (MIRFolder) miInterfaceFolderContent.getFolderContent(OBJECT_TYPE_INTERFACES);
			}
		}
		
		return miInterfaceFolderContent;
	}

	/** 
	 * retrieve the MIRDiDesignContent that represent the interface passed
	 *  
	 * @param iface OdiInterface use to identify the MIRDiDesignContent to retrieve
	 * @return the MIRDiDesignContent that represent the interface passed
	 */
	public MIRDiDesignContent getInterfaceDesignContent(OdiInterface iface) {
		MIRDiDesignContent interfaceDesignContent = null;
		
		MIRFolder projectInterfacesFolder =  getProjectInterfacesFolder(iface);
		
		if ( projectInterfacesFolder != null) {
			// The lookup is by interface name; content with that name that is not a
			// MIRDiDesignContent also gives null.
			MIRFolderContent newInterface = projectInterfacesFolder.getFolderContent(iface.getName());		
			if (newInterface instanceof MIRDiDesignContent)
				interfaceDesignContent = (MIRDiDesignContent)newInterface;
		}
		else
			BridgeUtils.debugMsg("Can't find Folder for Interface " + iface.getName());
		
		return interfaceDesignContent;
	}

	/**
	 * create MIRFolder content that represent the ODI context identified by the parameters
	 * @param contextUniqueId internal unique id of the context
	 * @param contextUniqueName name of the ODI context
	 * @param technologyName ODI technology name of the schemas
	 * @param logicalSchemaName name of the logical SChema
	 * @param physicalUniqueSchemaName internal unique that represent the physical schema
	 * @return the MIRFolderContent that represent the ODI context
	 * @throws MIRException error raised by MIR while creating MITI model objects 
	 */
	public MIRFolderContent importContext(String contextUniqueId, String contextUniqueName, String technologyName, String logicalSchemaName, String physicalUniqueSchemaName) throws MIRException {
		MIRFolderContent contextFolderContent = null;
		
		// Linear scan of the contexts folder; only MIRFolder entries whose name matches exactly
		// count. The raw cast lets the untyped set be iterated as folder contents.
		for (MIRFolderContent folderContent : (SortedSet<MIRFolderContent>) (SortedSet) contextsFolder.getFolderContents()) {
			if (folderContent instanceof MIRFolder && folderContent.getName().equals(contextUniqueName)) {
				contextFolderContent = folderContent;
				break;
			}
		}	
		
		// didn't find it, so needs to be created
		if (contextFolderContent == null) {
			contextFolderContent = createFolder(contextUniqueName, contextsFolder, directoryStructure.getCreationTime(), directoryStructure.getModificationTime());
			contextFolderContent.setNativeType(OdiContext.class.getSimpleName());
			contextFolderContent.setNativeId(contextUniqueId);
		}
		
		// create folder that represent context in a certain schema mapping
		String contextItemName = logicalSchemaName  + " :: " + physicalUniqueSchemaName;
		MIRFolderContent contextItemFolderContent = ((MIRFolder) contextFolderContent).getFolderContent(contextItemName);
		
		if (contextItemFolderContent == null) {
			contextItemFolderContent = createFolder(contextItemName, (MIRFolder)contextFolderContent, directoryStructure.getCreationTime(), directoryStructure.getModificationTime());
			contextItemFolderContent.setNativeType("OdiContextItem");
		}
	
		// retrieve physical schema folder 
		MIRFolderContent lgTechnology;
		MIRFolderContent phTechnology;
		MIRFolderContent lgSchema;
		MIRFolderContent phSchema = null;
		
		// get physical SChema MIRFolderContent that reference to the transaction technology
		phTechnology = phArchitectureFolder.getFolderContent(technologyName);	
		// A missing physical technology or schema is allowed; phSchema is then passed on as null.
		if (phTechnology != null)
			phSchema =  ((MIRFolder)phTechnology).getFolderContent(physicalUniqueSchemaName);

		// get logical SChema MIRFolderContent that reference to the transaction technology
		lgTechnology = lgArchitectureFolder.getFolderContent(technologyName);
		
		// The logical technology and schema folders must already exist, as importLogicalSchema
		// creates them with the same names; otherwise an IllegalStateException is thrown.
		if (lgTechnology == null )
			throw new IllegalStateException("importContext:lgTechnologyFolder == null");
			
		lgSchema =  ((MIRFolder)lgTechnology).getFolderContent(logicalSchemaName);
			
		if (lgSchema == null )
			throw new IllegalStateException("importContext:physicalSchemaFolder == null || logicalSchemaFolder == null");
	
		
		// import context information. so make all links
		importContext((MIRFolder)contextItemFolderContent, (MIRFolder)lgSchema, (MIRFolder) phSchema);
		
		// Returns the context folder, not the item folder that was linked.
		return contextFolderContent;
	}

	/**
	 * Associate a MIRStoreModel to an OdiLogicalSchema
	 *  
	 * @param technologyName name of the logical schema technology 
	 * @param logicalSchemaInternalId Interanal id of the logical schema
	 * @param logicalSchemaName logical schema unique name
	 * @param model MIRStoreModel to referenced
	 */
	public void importLogicalSchema(String technologyName, String logicalSchemaInternalId, String logicalSchemaName, MIRContent model ) {
		MIRFolderContent physTechnologyFolderContent = lgArchitectureFolder.getFolderContent(technologyName);
		
		// The technology folder takes the internal id of the logical schema it is first created
		// for; later calls reuse the folder and leave that id unchanged.
		if ( physTechnologyFolderContent == null) {
			physTechnologyFolderContent = createFolder(technologyName, lgArchitectureFolder, directoryStructure.getCreationTime(), directoryStructure.getModificationTime());
			physTechnologyFolderContent.setNativeId(logicalSchemaInternalId);
		}			

		MIRFolderContent logicalSchemaFolderContent  = ((MIRFolder)physTechnologyFolderContent).getFolderContent(logicalSchemaName);
		
		if ( logicalSchemaFolderContent == null) {
			logicalSchemaFolderContent = createFolder(logicalSchemaName, (MIRFolder)physTechnologyFolderContent, directoryStructure.getCreationTime(), directoryStructure.getModificationTime());
			logicalSchemaFolderContent.setNativeType(OdiLogicalSchema.class.getSimpleName());
		}	
		// link model
		if ( model != null) {
			((MIRFolder)logicalSchemaFolderContent).addReferencedFolderContent(model);
		}
	}

	/**
	 * add a link between a MIRDiDesignContent and a MIRStoreContent 
	 * identified by the internal Id of the Datastore 
	 * @param srcDiDesignContents MIRDiDesignContent  Design content
	 * @param tgtInternalId internal id of the destination object
	 * @param connectionName MIRConnection name link by
	 * @param direction usage of the link
	 */
	public void addLink(MIRDiDesignContent  srcDiDesignContents, String tgtInternalId, String connectionName, byte direction) {
		MIRStoreContent  storeModelFolder = directoryStructure.getConnectionStoreContent(tgtInternalId);

		// When no store content is registered for the id, no link is made and nothing is reported.
		if (storeModelFolder != null) {
			addLink(srcDiDesignContents, storeModelFolder, connectionName, direction);
		}
	}

	/**
	 * creates a new MIRConnection and add it to ODI component passed. the MIRConnection name is passed connectionName. Creates a supplier connection to clientStoreModelFolder and sets the usage. 
	 * if the connection with that name (connectionName) already exist only its usage is updated.
	 * If the direction has changed from the previous call the new direction is calculated according to old/new usage
	 * @param clientDesignContents destination Normal MIRContent/OdiComponentContent to the client 
	 * @param clientStoreModelFolder destination MIRStoreContent 
	 * @param connectionName connection name that group relation
	 * @param direction usage of the link
	 */	
	public void addLink(MIRDiDesignContent   clientDesignContents, MIRStoreContent  clientStoreModelFolder, String connectionName, byte direction) {
		// A connection is identified by its name on the client; for an existing one, only the
		// usage changes, and the supplier added at creation stays.
		MIRConnection odiConnection = clientDesignContents.getClientOfConnection(connectionName);

		// new MIRStoreConnection, so add it
		if (odiConnection == null) {
			odiConnection = new MIRConnection();
			odiConnection.setName(connectionName);
			odiConnection.addClientContent(clientDesignContents);
			odiConnection.addSupplierStoreContent(clientStoreModelFolder);
			odiConnection.setUsage(direction);
		} else {
			byte calculDirection = direction;
			
			byte existingDirection = odiConnection.getUsage();
			// usages 0 and 1 met on the same connection become usage 2
			if ( direction == 0) {
				if ( existingDirection == 1 || existingDirection == 2) {
					calculDirection = 2;
				}
			} else if ( direction == 1) {
				if ( existingDirection == 0 || existingDirection == 2) {
					calculDirection = 2;
				}
			}  
			
			odiConnection.setUsage(calculDirection);
		}
	}

	/**
	 * we register an store object that can be link by a Smart Connection
	 * 
	 * @param smartDataStore smartDataStore to store 
	 * @param storeModel associated store content
	 * @return the internal id of the registered content
	 */
	public String registerDatastoreContent(AbstractOdiEntity smartDataStore, MIRStoreContent storeModel) {
		
		ImportedContentInfo contentInfo = createContentInfo(smartDataStore, storeModel);
		
		// add the content info to the map
        if(storeModel != null && contentInfo != null) {
        	// The id is returned even when storeModel is null and nothing was registered.
        	importedContents.put(contentInfo.internalId, contentInfo);
        }
        return contentInfo != null ? contentInfo.internalId : null;
	}

	/**
	 * get the OdiProject Parameter content of a project
	 * 
	 * @param project Odi Project  
	 * @return the parameter content, or null if not found
	 */
	public MIRDiDesignContent getProjectParameterContent(OdiProject project) {
		MIRDiDesignContent projectParameterContent = null;
		
		MIRFolder projectFolder = getProjectFolder(project);
		if ( projectFolder != null) {
			// The project's parameters are looked up as a child named "Parameters" and returned
			// only if it is a MIRDiDesignContent.
			MIRFolderContent parameterFolderContent = projectFolder.getFolderContent("Parameters");
			if ( parameterFolderContent != null) {
				if (parameterFolderContent instanceof MIRDiDesignContent )
					projectParameterContent = (MIRDiDesignContent) parameterFolderContent;
			}			
		}
		
		return projectParameterContent;
	}
}
