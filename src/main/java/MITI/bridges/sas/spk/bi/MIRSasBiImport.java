package MITI.bridges.sas.spk.bi;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sas.bi.Import.SASManager;
import MITI.bridges.sas.bi.Import.SasContainers.SasMetadataReader;
import MITI.bridges.sas.spk.Common.CustomAssociation;
import MITI.bridges.sas.spk.Common.DatabaseSchema;
import MITI.bridges.sas.spk.Common.DeployedComponent;
import MITI.bridges.sas.spk.Common.DeployedDataPackage;
import MITI.bridges.sas.spk.Common.PhysicalTable;
import MITI.bridges.sas.spk.Common.RelationalSchema;
import MITI.bridges.sas.spk.Common.ResponsibleParty;
import MITI.bridges.sas.spk.Common.Root;
import MITI.bridges.sas.spk.Common.SASClientConnection;
import MITI.bridges.sas.spk.Common.SASLibrary;
import MITI.bridges.sas.spk.Common.ServerContext;
import MITI.bridges.sas.spk.Common.SoftwareComponent;
import MITI.bridges.sas.spk.Common.Transformation;
import MITI.bridges.sas.spk.Common.Tree;
import MITI.bridges.sas.spk.db.MIRSasConnectionModelImport;
import MITI.bridges.sas.spk.xml.SASMetadata;
import MITI.bridges.sas.spk.xml.SpkParser;
import MITI.messages.MIRSas.MBI_SASBI;
import MITI.messages.MIRSas.MBI_SASPK;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionUsageType;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import com.sas.metadata.remote.CMetadata;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;

/**
 * Imports a SAS package (.spk) file, or the metadata of a SAS metadata server, into a directory
 * structure model. It creates folders, one
 * connection store content per client connection and server context, and one store content per BI
 * report, and saves each model through the mix manager.
 */
public class MIRSasBiImport extends JavaBridge implements MultiModelImport, ModelTest
{
    /**
     * Stays empty when the file does not exist. Otherwise it holds the parsed platform version,
     * which every metadata origin records as its tool version.
     */
    private String platformVersion = "";

    private MIRDirectoryStructureModel directoryStructure;

    private MIRDate fileModificationDate;

    private MIRMixManager mixManager;

    private SpkParser spkParser;

    private MIRDataTypeConverter datatypeConverter;

    // Map used to store a list of unique MIRFolderContent object created
    private Map<String, MIRFolderContent> folderContents =
        new TreeMap<String, MIRFolderContent>();

    private MIRLogger logger;

    /**
     * MIRSasBiImport constructor.
     */
    public MIRSasBiImport()
    {
        super();        
    }

    /**
     * Test method for the bridge.
     *
     * @param bridgeParams
     *            the parameters passed to the bridge
     * @return true if the test succeeded
     * @throws MIRException
     */
    @Override
    public boolean test(BridgeOptions bridgeParams)
        throws MIRException
    {
        // With a metadata server, the test connects to it.
        if (bridgeParams.hasValue(MBI_SASBI.BP_ASHOST)) {
            connectToServer(bridgeParams);
            return true;
        }
        // The test only checks that the file exists. It does not parse the package.
        String sasFolderName = bridgeParams.getValue(MBI_SASPK.BP_FILE, true);
        File bridgeSpkFile = new File(sasFolderName);
        boolean exists = bridgeSpkFile.exists();
        return exists;
    }

    /*************************************************************************
     * Perform the import.
     *
     * @param bridgeParams the arguments passed to the bridge.
     * @param mixManager an instance of the MIR MIX manager for creating and saving models.
     * @return a directory structure model
     */
    @Override
    public MIRDirectoryStructureModel run(BridgeOptions bridgeParams,
                                          MIRMixManager mixManager)
        throws MIRException
    {
        this.mixManager = mixManager;
        // The metadata comes from the metadata server when its host is given, else from the file.
        boolean fromServer = bridgeParams.hasValue(MBI_SASBI.BP_ASHOST);
        String sasFolderName = bridgeParams.getValue(MBI_SASPK.BP_FILE, !fromServer);
        File bridgeSpkFile = new File(sasFolderName);
        logger = MIRLogger.getLogger();

        // Create data type converter objects
        MIRDataStoreVersion dstv = new MIRDataStoreVersion("SAS", 1, 0, 0);
        // A single SAS-to-MIRGENERIC converter is shared with the connection and report importers,
        // so every model maps data types the same way.
        datatypeConverter = new MIRDataTypeConverter(dstv, "MIRGENERIC");

        // Create a directory structure model.
        directoryStructure = new MIRDirectoryStructureModel();
        directoryStructure.setName("SAS");
        directoryStructure.setNativeType("Repository");
        directoryStructure.setType(MIRDirectoryStructureType.BUSINESS_INTELLIGENCE);
        directoryStructure.setImportDate(MIRDate.getCurrentDate());
        MIRDataTypeLib.setDataStore(directoryStructure, dstv);

        // If the file is missing, nothing is imported and no error is raised. The empty structure
        // is still cleaned and returned.
        if(fromServer || bridgeSpkFile.exists()) {
            spkParser = new SpkParser(logger);
            SASMetadata sasMetadata = new SASMetadata();
            if(fromServer) {
                // The server's objects are read into the same metadata a package holds; its
                // reports have no nested package, so they get no model.
                fileModificationDate = MIRDate.getCurrentDate();
                SASManager manager = connectToServer(bridgeParams);
                for(CMetadata repository : manager.getAllRepositories()) {
                    manager.readData(new SasMetadataReader(sasMetadata), repository.getId());
                }
                sasMetadata.computeStatistics();
                setMetadataOrigin(directoryStructure, ProfileIds.SAS__REPOSITORY).setSource(
                    bridgeParams.getValue(MBI_SASBI.BP_ASHOST) + ":" + bridgeParams.getValue(MBI_SASBI.BP_PORT));
            } else {
            // Get the file modification date - we'll use this as
            // the date of the content objects we create.
            fileModificationDate = new MIRDate(bridgeSpkFile.lastModified());
            
            // Parsing must come before getPlatformVersion and setMetadataOrigin, because the
            // origin copies platformVersion. The parser is kept in a field because
            // importTransformation later asks it for nested report content.
            spkParser.parsePackage(bridgeSpkFile, sasMetadata, true);
            platformVersion = spkParser.getPlatformVersion();
            MIRMetadataOrigin mdo = setMetadataOrigin(directoryStructure, ProfileIds.SAS__REPOSITORY);
            mdo.setSource(bridgeSpkFile.getPath());
            }
            
            // Create folders
            for(SoftwareComponent sc : sasMetadata.getObjects(SoftwareComponent.class)) {
                // RootFolder components become top-level folders. They are registered before trees
                // so that a tree whose only software component is a root folder can find its
                // parent in folderContents.
                if(sc.getPublicType().equals("RootFolder")) {
                    importFolder(sc);
                }
            }
            @SuppressWarnings({ "unchecked", "rawtypes" })
            Collection<Tree> trees = (Collection) sasMetadata.getObjects(Tree.class);
            for(Tree tree : trees) {
                // Two passes: every tree is registered before any is connected, so a parent tree
                // listed after its child is still found. importFolder(Tree) never places the
                // folder itself.
                importFolder(tree);
            }
            
            // Connect folders to their parent folder
            for(Tree tree : trees) {
                connectParentFolder(tree);
            }
            
            // Import data objects for all client connections.
            for(@SuppressWarnings("rawtypes")
				Iterator iter = sasMetadata.getObjects(SASClientConnection.class).iterator(); iter.hasNext();) {
                SASClientConnection sasClientConnection = (SASClientConnection) iter.next();
                // Client connections and server contexts must be imported before transformations.
                // createConnection looks up their store contents in folderContents by id.
                importClientConnection(sasClientConnection);
            }

            // Import data objects for server contexts.
            for(@SuppressWarnings("rawtypes")
				Iterator iter = sasMetadata.getObjects(ServerContext.class).iterator(); iter.hasNext();) {
                ServerContext serverContext = (ServerContext) iter.next();
                importServerContext(serverContext);
            }

            // Import transformations
            for(@SuppressWarnings("rawtypes")
				Iterator iter = sasMetadata.getObjects(Transformation.class).iterator(); iter.hasNext();) {
                Transformation transformation = (Transformation) iter.next();
                importTransformation(transformation);
            }
        }

        // Remove useless folders.
        MIRBridgeLib.stripUnusedFolders(directoryStructure);

        // Remove connection store contents that supply no connection.
        List<MIRStoreContent> contentToDelete = new ArrayList<MIRStoreContent>();
        for(MIRStoreContent sc : (SortedSet<MIRStoreContent>) (SortedSet) directoryStructure.getConnectionStoreContents()) {
            // A connection store content that no report connection uses has a supplier count of 0
            // and is dropped. The matches are collected first and deleted in a second loop, so the
            // set is not changed while it is being iterated.
            if(sc.getSupplierOfConnectionCount() == 0) {
                contentToDelete.add(sc);
            }
        }
        for(MIRStoreContent sc : contentToDelete) {
            sc.delete();
        }
        return directoryStructure;
    }    

    /**
     * Connects to the metadata server the options name.
     */
    private SASManager connectToServer(BridgeOptions bridgeParams) throws MIRException
    {
        SASManager manager = new SASManager(System.out);
        manager.initializeFactory();
        manager.connectToServer(bridgeParams.getValue(MBI_SASBI.BP_ASHOST, true), bridgeParams.getValue(MBI_SASBI.BP_PORT, true),
                                bridgeParams.getValue(MBI_SASBI.BP_USERNAME, true), bridgeParams.getValue(MBI_SASBI.BP_PASSWORD, false));
        return manager;
    }

    /**
     * Connect a folder contents to a parent folder contents if the parent exists in the directory structure model.
     *
     * @param thisFconts The folder contents to be connected.
     * @param parentFolder The parent folder to connect to.
     */
    private void connectToParentFolder(MIRFolderContent thisFconts, MIRFolder parentFolder) 
    {
        // If the parent exists in the directory structure, place the child under the parent.
        if (parentFolder != null) {
            // If we already added this folder contents to directory structure as root, remove it from there.
            if (directoryStructure.containsFolderContent(thisFconts)) {
                // Moving the content out of the root first keeps it from being listed both at the
                // root and under the parent.
                directoryStructure.removeFolderContent(thisFconts);
            }

            // Connect to parent.
            if (!parentFolder.containsFolderContent(thisFconts)) {
                // The contains checks make repeated calls for the same content add it only once.
                parentFolder.addFolderContentUniqueName(thisFconts);
            }
        } else {
            // The parent folder contents does not exist in the directory
            // structure so just place it in the directory structure as root.
            if (!directoryStructure.containsFolderContent(thisFconts)) {
                directoryStructure.addFolderContentUniqueName(thisFconts);
            }
        }
    }

    /**
     * Creates the folder for a root software component, or reuses the one already keyed by its id,
     * and always places it at the root of the directory structure.
     */
    private void importFolder(SoftwareComponent softwareCompontent)
    {
        MIRFolder mirFolder = (MIRFolder) folderContents.get(softwareCompontent.getId());
        if(mirFolder == null) {
            mirFolder = new MIRFolder();
            mirFolder.setName(softwareCompontent.getName());
            mirFolder.setDescription(softwareCompontent.getDesc());
            mirFolder.setNativeId(softwareCompontent.getId());
            mirFolder.setNativeType(softwareCompontent.getPublicType());

            // We'll use this map in later steps to retrieve
            // folders based on the object ID.
            folderContents.put(softwareCompontent.getId(), mirFolder);
        }
        connectToParentFolder(mirFolder, null);
    }

    /**
     * Registers a folder for a tree without placing it; connectParentFolder places it after all
     * trees exist. Responsible parties are applied only when the folder is first created.
     */
    private void importFolder(Tree tree)
    {
        MIRFolder mirFolder = (MIRFolder) folderContents.get(tree.getId());
        if(mirFolder == null) {
            mirFolder = new MIRFolder();
            mirFolder.setName(tree.getName());
            mirFolder.setDescription(tree.getDesc());
            // Remebmer that we're using this id in the mapping step,
            // so if it's null, we're in trouble.
            mirFolder.setNativeId(tree.getId());
            mirFolder.setNativeType(tree.getPublicType());

            // We'll use this map in later steps to retrieve
            // folders based on the object ID.
            folderContents.put(tree.getId(), mirFolder);

            // Import the responsible parties.
            importResponsibleParties(tree, mirFolder);
        }
    }

    /**
     * The parent is resolved in this order: the parent tree, then a sole software component, then
     * the path. If none of them resolves, the folder is placed at the root.
     */
    private void connectParentFolder(Tree tree)
    {
        MIRFolder mirFolder = (MIRFolder) folderContents.get(tree.getId());
        Tree parentTree = tree.getParentTree();
        List<SoftwareComponent> softwareComponents = tree.getSoftwareComponents();
        String path = tree.getPath();
        MIRFolder mirParentFolder = null;
        if(parentTree != null) {
            mirParentFolder = (MIRFolder) folderContents.get(parentTree.getId());
        }
        else if((softwareComponents != null) && (softwareComponents.size() == 1)) {
            SoftwareComponent softwareComponent = softwareComponents.get(0);
            mirParentFolder = (MIRFolder) folderContents.get(softwareComponent.getId());
        }
        else if(!path.isEmpty()) {
            mirParentFolder = getParentFolderByPath(path);
        }
        connectToParentFolder(mirFolder, mirParentFolder);
    }

    /**
     * Walks every path segment except the last, which is the tree's own name, creating missing
     * folders from the root down, and returns the deepest folder. Example: "/A/B/C" splits into
     * "", "A", "B", "C"; the leading "" is skipped, "A" and "B" are found or created, and "B" is
     * returned. A path with no segment before the last returns null. A segment naming existing
     * non-folder content is not descended into, so the next segment is looked up at the same
     * level.
     */
    private MIRFolder getParentFolderByPath(String path)
    {
        MIRFolder mirFolder = null;
        String[] folderNames = path.split("/");
        for(int index = 0; index <folderNames.length - 1; index ++ ) {
            String folderName = folderNames[index];
            if(!folderName.isEmpty()) {
                if(mirFolder == null) {
                    MIRFolderContent mirFolderContent = directoryStructure.getFolderContent(folderName);
                    if(mirFolderContent == null) {
                        mirFolderContent = new MIRFolder();
                        mirFolderContent.setName(folderName);
                        directoryStructure.addFolderContent(mirFolderContent);
                        mirFolder = (MIRFolder) mirFolderContent;
                    }
                    else if(mirFolderContent instanceof MIRFolder) {
                        mirFolder = (MIRFolder) mirFolderContent;
                    }
                }
                else {
                    MIRFolderContent mirFolderContent = mirFolder.getFolderContent(folderName);
                    if(mirFolderContent == null) {
                        mirFolderContent = new MIRFolder();
                        mirFolderContent.setName(folderName);
                        mirFolder.addFolderContent(mirFolderContent);
                        mirFolder = (MIRFolder) mirFolderContent;
                    }
                    else if(mirFolderContent instanceof MIRFolder) {
                        mirFolder = (MIRFolder) mirFolderContent;
                    }
                }
            }
        }
        return(mirFolder);
    }

    /**
     * Import a transformation object (report).
     *
     * @param transformation
     * @throws MIRException
     */
    private void importTransformation(Transformation transformation)
      throws MIRException
      {
        String id = transformation.getId();
        String name = transformation.getName();
        String description = transformation.getDesc();
        String publicType = transformation.getPublicType();
        MIRFolder mirParentFolder = null;

        // Figure out parent folder.
        List<Tree> trees = transformation.getTrees();
        // With no tree or several trees, the parent stays null and the report is placed at the
        // root.
        if((trees != null) && (trees.size() == 1)){
            Tree tree = trees.get(0);
            mirParentFolder = (MIRFolder) folderContents.get(tree.getId());
        }

        Object importDate = null;
        // Only "Report.BI" transformations produce content. Other public types are read and
        // ignored.
        if(publicType.equals("Report.BI")) {
            MIRContent reportContent = new MIRStoreContent();
            // Set the name and the description.
            reportContent.setName(name);
            reportContent.setDescription(description);
            reportContent.setNativeId(id);
            reportContent.setNativeType(publicType);
            reportContent.setLastModificationTime(fileModificationDate);

            // Connect the folder.
            connectToParentFolder(reportContent, mirParentFolder);

            // Map connectin using variable name to physical
            Map<String, PhysicalTable> physicalTables = new TreeMap<String, PhysicalTable>();
            @SuppressWarnings("unchecked")
            Collection<CustomAssociation> inputTables = transformation.getCustomAssociations();
            // An association named "table=<var>" ties that variable to its physical tables. Other
            // names map under "". The variable becomes the connection name and the key the report
            // importer resolves tables by. When several tables share a variable, each gets a
            // connection, but only the last stays in the map.
            for(CustomAssociation customAssociation: inputTables) {
                String variableName = "";
                String associationName = customAssociation.getName();
                if(associationName.startsWith("table=")) {
                    variableName = associationName.substring("table=".length());
                }
                
                for(Object surrogate :customAssociation.getAssociatedObjects()) {
                    if(surrogate instanceof PhysicalTable) {
                        PhysicalTable physicalTable = (PhysicalTable) surrogate;
                        physicalTables.put(variableName, physicalTable);
                        // This is null when no library can be resolved for the table. The table is
                        // still kept in the map.
                        MIRConnection mirConnection = createConnection(reportContent, physicalTable, variableName);                        
                    }
                }                
            }
            // Responsible parties are set before the nested report is read, so the report model
            // copies this author and modifier.
            importResponsibleParties(transformation, reportContent);

            // A report without nested SPK content keeps only its content and connections, and no
            // model is saved for it.
            MIRDOMElement reportNode = spkParser.getNestedSPK(id);
            if(reportNode != null) {
                MBI_SASPK.STS_IMPORTING_REPORT.log(logger, name, id);
                MIRSasReportImport importer = new MIRSasReportImport(logger, physicalTables, datatypeConverter);
                MIRStoreModel reportModel = importer.importReport(reportNode);
                reportModel.setNativeId(id);
                reportModel.setAuthor(reportContent.getAuthor());
                reportModel.setModifier(reportContent.getModifier());
                MIRMetadataOrigin mdo = setMetadataOrigin(reportModel, ProfileIds.SAS__REPORT);
  
                reportContent.setCreationTime(reportModel.getCreationTime());
                reportContent.setLastModificationTime(reportModel.getModificationTime());
                // The model is attached only for saving and then detached, so only the content
                // remains in the directory structure.
                reportContent.addModel(reportModel);
                mixManager.saveModel(reportContent);
                reportContent.removeModel();
            }
       }
    }

    /*************************************************************************
     * Import Responsible Parties for objects.
     *
     * @param root   The object to import.
     * @param mirFolderContents The Folder Contents to apply the meta data to.
     */
    private void importResponsibleParties(Root root, MIRFolderContent mirFolderContents)
    {
        // Roles other than "Created By" and "Modified By" are ignored. If a role repeats, the last
        // entry wins.
        List<ResponsibleParty> responsibleParties = root.getResponsibleParties();
        if(responsibleParties != null) {
            for(ResponsibleParty responsibleParty : responsibleParties) {
                if(responsibleParty.getRole().equals("Created By")) {
                    mirFolderContents.setAuthor(responsibleParty.getName());
                }
                else if(responsibleParty.getRole().equals("Modified By")) {
                    mirFolderContents.setModifier(responsibleParty.getName());
                }
            }
        }
    }

    /*************************************************************************
     * Create connection from the report content to the data store of a physical table.
     *
     * @param mirContent The report content.
     *
     * @param physicalTable The physical table used by the report.
     *
     * @param variableName Name of the connection.
     *
     * @return the connection, or null if no library was found for the table.
     */
    private MIRConnection createConnection(MIRContent mirContent, PhysicalTable physicalTable, String variableName)
    {
        // Only two layouts lead to a library: a database schema used by exactly one package that
        // is a SAS library, or a table package that is itself a SAS library. Anything else returns
        // null.
        MIRConnection mirConnection = null;
        RelationalSchema tablePackage = physicalTable.getTablePackage();
        if(tablePackage != null) {
            if(tablePackage instanceof DatabaseSchema) {
                DatabaseSchema databaseSchema = (DatabaseSchema) tablePackage;
                List<DeployedDataPackage> deployedDataPackages = tablePackage.getUsedByPackages();
                // Find Library associated with databaseSchema (schema)
                if(deployedDataPackages.size() == 1) {
                    DeployedDataPackage deployedDataPackage = deployedDataPackages.get(0);
                    if(deployedDataPackage instanceof SASLibrary) {
                        SASLibrary library = (SASLibrary) deployedDataPackage;
                        mirConnection = createConnection(mirContent, physicalTable, library, variableName);
                    }
                }
            }
            else if(tablePackage instanceof SASLibrary) {
                SASLibrary library = (SASLibrary) tablePackage;
                mirConnection = createConnection(mirContent, physicalTable, library, variableName);
            }
        }
        return mirConnection;
    }

    /*************************************************************************
     * Create connection from the report content to the data store of a SAS library.
     *
     * @param mirContent         The report content.
     * @param physicalTable      Physical Table in the Root
     * @param library            SAS library holding the table.
     * @param variableName       Name of the connection.
     *
     * @return mirConnection   MIR Connection used
     */
    private MIRConnection createConnection(MIRContent mirContent, PhysicalTable physicalTable, SASLibrary library, String variableName)
    {
        MIRConnection mirConnection = null;
        // The library's own client connection is preferred. Otherwise a single deployed server
        // context is used. Both are looked up in folderContents, so they must be imported before
        // reports.
        SASClientConnection libraryConnection = library.getLibraryConnection();
        if(libraryConnection != null) {
            MIRStoreContent connectionFolderContent = (MIRStoreContent) folderContents.get(libraryConnection.getId());
            mirConnection = createConnection(mirContent, connectionFolderContent, variableName);
        }
        else {
            List<DeployedComponent> deployedComponents = library.getDeployedComponents();
            if(deployedComponents.size() == 1) {
                DeployedComponent deployedComponent = deployedComponents.get(0);
                if(deployedComponent instanceof ServerContext) {
                    ServerContext serverContext= (ServerContext) deployedComponent;
                    MIRStoreContent connectionFolderContent = (MIRStoreContent) folderContents.get(serverContext.getId());
                    mirConnection = createConnection(mirContent, connectionFolderContent, variableName);
                }
            }
        }
        return mirConnection;
    }

    /*************************************************************************
     * Create connection from mapped data store to specified data store,
     * reusing an existing one with the same supplier and name.
     *
     * @param mirContent         The client content.
     * @param mappedDS           The supplier data store.
     * @param variableName       Name of the connection.
     * @return mirConnection   MIR Connection used
     */
    private MIRConnection createConnection(MIRContent mirContent, MIRStoreContent mappedDS, String variableName)
    {
        // Suppliers are compared by identity. A connection with the same supplier and name is
        // reused, so two tables under one variable in the same library yield a single connection.
        MIRConnection foundConnection = null;
        for (@SuppressWarnings("rawtypes")
			Iterator iterator = mirContent.getClientOfConnections().iterator();
            iterator.hasNext();) {
            MIRConnection mirConnection = (MIRConnection) iterator.next();
            MIRStoreContent supplier = mirConnection.getSupplierStoreContent();
            String connectionName = mirConnection.getName();
            if((supplier == mappedDS) &&
               (connectionName.equals(variableName))) {
                foundConnection = mirConnection;
                break;
            }
        }

        if(foundConnection == null) {
            MIRConnection mirConnection = new MIRConnection();
            mirConnection.setName(variableName);
            mirConnection.setUsage(MIRConnectionUsageType.SOURCE);
            mirConnection.addSupplierStoreContent(mappedDS);
            mirConnection.addClientContent(mirContent);
            mirConnection.setMatchingRule((short) 0);
            foundConnection = mirConnection;
        }
        return(foundConnection);
    }

    /*********************************************************************************
     * Set information about metadata origin.
     *
     * @param model        specified model.
     * @param profileID    profile id.
     *
     * @return metadata origin corresponding to a profile id.
     */

    private MIRMetadataOrigin setMetadataOrigin(MIRModel model, int profileID)
    {
        // Every origin gets UTF-8 encoding, an empty source and the parsed platform version.
        // Callers may then set the source, as run does for the repository.
        MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
        metadataOrigin.setProfileId(profileID);
        metadataOrigin.setEncoding("UTF-8");
        metadataOrigin.setSource("");
        metadataOrigin.setToolVersion(platformVersion);
        model.addMetadataOrigin(metadataOrigin);
        return(metadataOrigin);
    }

    /*************************************************************************
     * Import a single Client SAS Connection
     *
     * @param clientConnection
     *            SAS Connection to be imported
     */
    private void importClientConnection(SASClientConnection clientConnection)
                                        throws MIRException
    {
        // The store content is registered under the connection's id before reports are imported,
        // so createConnection can find it. It goes into the connection store contents, not the
        // folders, and is removed at the end if no report uses it.
        MIRStoreContent bridgeClientStoreContent = new MIRStoreContent();
        bridgeClientStoreContent.setName(clientConnection.getName());
        bridgeClientStoreContent.setDescription(clientConnection.getDesc());
        bridgeClientStoreContent.setNativeId(clientConnection.getId());
        bridgeClientStoreContent.setLastModificationTime(fileModificationDate);
        // Save the client connection MIRStoreContent so that it can be retrieved by any data query objects
        // using the connection
        folderContents.put(clientConnection.getId(), bridgeClientStoreContent);
        // Connect the MIRStoreContent to the Directory Structure.
        directoryStructure.addConnectionStoreContent(bridgeClientStoreContent);
        // Import the connection information as a model and add it to the MIRStoreContent.
        MIRSasConnectionModelImport importer = new MIRSasConnectionModelImport(logger, datatypeConverter);
        MIRStoreModel sm = importer.importModel(clientConnection);

        // Set the metadata origin element.
        MIRMetadataOrigin mdo = setMetadataOrigin(sm, ProfileIds.SAS__CONNECTION);
        bridgeClientStoreContent.addModel(sm);
        // The model is attached only for saving and then detached.
        mixManager.saveModel(bridgeClientStoreContent);
        bridgeClientStoreContent.removeModel();
    }

    private void importServerContext(ServerContext serverContext)
                                        throws MIRException
    {
        // Mirrors importClientConnection for a server context. Libraries without their own client
        // connection resolve to this store content.
        MIRStoreContent bridgeServerContext = new MIRStoreContent();
        bridgeServerContext.setName(serverContext.getName());
        bridgeServerContext.setDescription(serverContext.getDesc());
        bridgeServerContext.setNativeId(serverContext.getId());
        bridgeServerContext.setLastModificationTime(fileModificationDate);
        // Save the server context MIRStoreContent so that it can be retrieved by any data query objects
        // using the connection
        folderContents.put(serverContext.getId(), bridgeServerContext);
        // Connect the MIRStoreContent to the Directory Structure.
        directoryStructure.addConnectionStoreContent(bridgeServerContext);
        // Import the connection information as a model and add it to the MIRStoreContent.
        MIRSasConnectionModelImport importer = new MIRSasConnectionModelImport(logger, datatypeConverter);
        MIRStoreModel sm = importer.importModel(serverContext);

        // Set the metadata origin element.
        MIRMetadataOrigin mdo = setMetadataOrigin(sm, ProfileIds.SAS__CONNECTION);
        bridgeServerContext.addModel(sm);
        mixManager.saveModel(bridgeServerContext);
        bridgeServerContext.removeModel();
    }
}
