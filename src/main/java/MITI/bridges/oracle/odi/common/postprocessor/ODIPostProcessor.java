/*
 * Post-processes each run-time data-integration model once the design tree walk has built it. It
 * resolves the context folder that an execution unit ran in and maps each query table's logical
 * schema through that context to a physical schema. It then rebuilds the table's store connection,
 * named after the physical schema and the database schema, and deletes the original connections.
 * New connections first get a random run id prefix, and the prefix is stripped later. Each source
 * and destination connection then gets a physical store model content, linked into the Topology
 * folder when the path exists. A flag set and cleared around operations whose text contains
 * QUALIFY steers which element nodes the expression walk ignores.
 */
package MITI.bridges.oracle.odi.common.postprocessor;

import MITI.EtlBridgeLib.DesignTreeEmbedding;
import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.oracle.odi.Import.AbstractMetadataImporter;
import MITI.bridges.oracle.odi.common.utils.AbstractSystemTypesMapper;
import MITI.bridges.profiles.ProfileIds;
import MITI.expression.MIRExpressionLangType;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionElement;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRUsedParameter;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Analyze Oracle ODI Model reference
 */
public abstract class ODIPostProcessor extends DesignTreeProcessor {

    /**
     * Context folder contents matched case-insensitively by native id in
     * searchContextFolderByGlobalId; the list is held by reference as passed in.
     */
    private List<MIRFolderContent> contexts;
    /**
     * Supplies the default context id when a call stack entry has no embedding, and otherwise the
     * context for the whole current call stack.
     */
    AbstractMetadataImporter.ContextEvaluator contextEvaluator;
    /**
     * Maps a connection element's external id to the datastore's physical table name;
     * updateRuntimeModel stops for a table whose id has no entry here.
     */
    private Map<String, String> datastoresPhysicalNames;

    public ODIPostProcessor(MIRLogger prmLogger, MIRMixManager prmMixManager, ArrayList<MIRParameterFinder> prmParameterFinders,
                            int prmMaxDepth, MIRDirectoryStructureModel rootModel, List<MIRFolderContent> contexts,
                            AbstractMetadataImporter.ContextEvaluator contextEvaluator, String mappingType,
                            Map<String, String> datastoresPhysicalNames) {
        // Variant without an embedding; the three ODI-specific arguments are stored by reference,
        // not copied.
        super(prmLogger, prmMixManager, prmParameterFinders, prmMaxDepth, rootModel, mappingType);
        this.contexts = contexts;
        this.contextEvaluator = contextEvaluator;
        this.datastoresPhysicalNames = datastoresPhysicalNames;
    }

    public ODIPostProcessor(MIRLogger prmLogger, MIRMixManager prmMixManager, ArrayList<MIRParameterFinder> prmParameterFinders,
                            int prmMaxDepth, MIRDirectoryStructureModel rootModel, DesignTreeEmbedding embedding,
                            List<MIRFolderContent> contexts, AbstractMetadataImporter.ContextEvaluator contextEvaluator,
                            String mappingType, Map<String, String> datastoresPhysicalNames) {
        // Same as the first constructor, but also hands the embedding to DesignTreeProcessor.
        super(prmLogger, prmMixManager, prmParameterFinders, prmMaxDepth, rootModel, mappingType, embedding);
        this.contexts = contexts;
        this.contextEvaluator = contextEvaluator;
        this.datastoresPhysicalNames = datastoresPhysicalNames;

    }

    /**
     * Returns 0 when the native type is empty or has no mapped parser type name. It returns the
     * value from MIRExpressionLangType.getByName otherwise, which is -1 when that name is not
     * known. Each failure case is only logged, so callers must handle 0 and -1 themselves.
     */
    public int getTransformationExpressionDbType(MIRFeatureMap prmFeatureMap) {
        int result = 0;
        String nativeType = prmFeatureMap.getNativeType();
        if (nativeType.isEmpty()) {
            BLIB.DBG_DEBUG.log("Can't load dbType template from MIRFeatureMap.getNativeType! Model: " + prmFeatureMap.getRootModel().getName() + "; Operation: [" + prmFeatureMap.getOperation() + "]");
        } else {
            String mirDbExpressionParserType = AbstractSystemTypesMapper.getMIRDbExpressionParserType(nativeType);
            if (mirDbExpressionParserType != null) {
                result = MIRExpressionLangType.getByName(mirDbExpressionParserType);
                if (result == -1) {
                    BLIB.DBG_DEBUG.log("Not found dbType for [" + prmFeatureMap.getNativeType() + "]! Model: " + prmFeatureMap.getRootModel().getName() + "; Operation: [" + prmFeatureMap.getOperation() + "]");
                }
            } else {
                BLIB.DBG_DEBUG.log("Not found database syntax for [" + prmFeatureMap.getNativeType() + "]! Model: " + prmFeatureMap.getRootModel().getName() + "; Operation: [" + prmFeatureMap.getOperation() + "]");
            }
        }
        return result;
    }

    /**
     * Names that keep an element node in the expression while the QUALIFY flag is set, matched
     * against the parent node name or the start of the node text.
     */
    String[] notIgnoredFunctions = new String[]{"QUALIFY","QUALIFY_DS"};

    /**
     * Shared between startParsingUnknownOperation, stopParsingOperation and ignoreElementNode, so
     * the ignore rules depend on the order of these callbacks.
     */
    boolean startedUnknownFunction = false;

    @Override
    public void startParsingUnknownOperation(MIROperationNode prmRootNode) {
        // Substring match, so "QUALIFY_DS" text also hits. The flag is set before the exception is
        // thrown, so it stays set until stopParsingOperation sees a node whose text contains
        // QUALIFY.
        if (prmRootNode.getOriginalText().contains("QUALIFY")) {
            startedUnknownFunction = true;
            throw new IllegalStateException("Nested Qualify call doesn't supported");
        }
    }

    @Override
    public void stopParsingOperation(MIROperationNode prmRootNode) {
        // Uses the same substring test as the start callback, so any QUALIFY variant clears the
        // flag.
        if (prmRootNode.getOriginalText().contains("QUALIFY")) {
            startedUnknownFunction = false;
        }
    }

    @Override
    public boolean ignoreElementNode(MIRElementNode prmElementNode) {
        // With the flag set, a double-quoted literal is ignored and text starting with # is kept.
        // Text without a dot is kept only under a QUALIFY/QUALIFY_DS parent or when it starts with
        // one of those names. Dotted text is kept. Example: "\"X\"" ignored, "COL1" under parent
        // "QUALIFY" kept, "T.COL1" kept.
        if (startedUnknownFunction) {
            String originalText = prmElementNode.getOriginalText();
            if (originalText.startsWith("\"") && originalText.endsWith("\"")) {
                return true;
            }
            // Checked before the dot test, so a #-prefixed name without a dot is still kept.
            if (originalText.startsWith("#"))
                return false;
            if (originalText.indexOf(".") == -1) {
                // With no parent, the prefix test is skipped as well, so any dot-free text is
                // ignored.
                if (prmElementNode.getParent() != null) {
                    for(String ignore : notIgnoredFunctions) {
                        if (prmElementNode.getParent().getName().equals(ignore) || originalText.startsWith(ignore)) return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the context's child folders for the one whose references pair the given logical schema
     * with a physical schema. The order of the two references is read from the first one's native
     * type. The match is by object identity, and the first match wins.
     */
    protected MIRFolder searchPhysicalSchema(MIRFolder context, MIRFolder logicSchema) {
        MIRFolder result = null;
        for (MIRFolderContent folderContent : context.getFolderContents()) {
            if (folderContent != null && folderContent.isInstanceOf(MIRElementType.FOLDER)) {
                MIRFolder possibleSchema = (MIRFolder) folderContent;
                MIRFolderContent possibleLogicFolder = null;
                MIRFolderContent possibleDatabaseSchemaFolder = null;
                MIRFolderContent f1 = (MIRFolderContent) possibleSchema.getReferencedFolderContents().first();
                possibleLogicFolder = f1;
                // The logical schema comes first here, so the physical one is the second
                // reference, if there is one.
                if (f1.getNativeType().equals("OdiLogicalSchema")) {
                    if (possibleSchema.getReferencedFolderContents().size() > 1) {
                        possibleDatabaseSchemaFolder = (MIRFolderContent) possibleSchema.getReferencedFolderContents().toArray()[1];
                    }
                } else if (f1.getNativeType().equals("OdiPhysicalSchema")) {
                    possibleDatabaseSchemaFolder = f1;
                    possibleLogicFolder = (MIRFolderContent) possibleSchema.getReferencedFolderContents().toArray()[1];
                }
                if (possibleLogicFolder == logicSchema) {
                    result = (MIRFolder) possibleDatabaseSchemaFolder;
                    break;
                }
            }
        }
        // A physical schema with no database schema under it counts as not found. More than one
        // child is only logged, and callers then use the first child.
        if (result != null) {
            if (result.getFolderContentCount()>1) {
                BLIB.DBG_DEBUG.log("physicalSchema.getFolderContentCount has too many links");
            }
            if (result.getFolderContentCount()==0) {
                BLIB.DBG_DEBUG.log("Physical Schema has not any database schemas");
                return null;
            }
        }
        return result;
    }

    /**
     * Left to subclasses; maps a store content plus a source root folder name to a native id
     * string.
     */
    abstract protected String getModelNativeId(MIRStoreContent storeContent, String sourceRootFolderName);

    /**
     * Looks up the connection namespace for the file path through MIRBridgeLib, then the store
     * connection above it. Only when one exists does it copy system attributes from the original
     * connection, keeping its own name, and set store type 2. The result can be null.
     */
    MIRStoreConnection createFileConnection(MIRStoreConnection storeConnection, MIRQueryTable queryTable, String filePath) {
        StringBuilder sb = new StringBuilder();
        MIRConnectionNamespace fileConnNamespace = MIRBridgeLib.getConnectionNamespace((MIRDiModel) queryTable.getRootModel(), filePath, sb);
        MIRStoreConnection fileStoreConnection = MIRBridgeLib.getStoreConnection(fileConnNamespace);
        if (fileStoreConnection != null) {
            initializeConnectionFrom(fileStoreConnection, storeConnection, fileStoreConnection.getName());
            fileStoreConnection.setStoreType((byte) 2);
        }
        // The table is classified under the file namespace even when no store connection was
        // found.
        fileConnNamespace.addClassifier(queryTable);
        return fileStoreConnection;
    }

    /**
     * Reuses a connection already on the root model under this name, so tables in the same
     * physical schema share one connection. Only a newly created connection copies attributes from
     * the original and gets store type 0.
     */
    MIRStoreConnection createDatabaseConnection(MIRStoreConnection storeConnection, MIRQueryTable queryTable, String connectionName) {
        MIRDiModel rootDiModel = (MIRDiModel) queryTable.getRootModel();
        MIRStoreConnection newStoreConnection = rootDiModel.getStoreConnection(connectionName);
        if (newStoreConnection == null) {
            newStoreConnection = new MIRStoreConnection();
            initializeConnectionFrom(newStoreConnection, storeConnection, connectionName);
            newStoreConnection.addModel(rootDiModel);
            newStoreConnection.setStoreType((byte) 0);
        }
        return newStoreConnection;
    }

    /**
     * The description is copied as well because fixPhysicalStoreModel later reads it as the
     * technology folder name under Physical Architecture.
     */
    private void initializeConnectionFrom(MIRStoreConnection newStoreConnection, MIRStoreConnection storeConnection, String connectionName) {
        newStoreConnection.setName(connectionName);
        newStoreConnection.setSystemType(storeConnection.getSystemType());
        newStoreConnection.setSystemReleaseVersion(storeConnection.getSystemReleaseVersion());
        newStoreConnection.setSystemMajorVersion(storeConnection.getSystemMajorVersion());
        newStoreConnection.setSystemMinorVersion(storeConnection.getSystemMinorVersion());
        newStoreConnection.setDescription(storeConnection.getDescription());
        newStoreConnection.setComment(storeConnection.getComment());
        newStoreConnection.setNativeType("Data Server Connection");
        newStoreConnection.setMatchingRule((short) 0);
    }

    /**
     * Builds the replacement connection for one table. File-technology connections (system type
     * compared ignoring case) are keyed by databaseName/physicalName. Any other connection is
     * named defaultPrefixName + databaseName, with a package named schemaName. Example: prefix P,
     * physical schema PS1, database schema HR gives connection "PS1" with a P prefix and package
     * "HR". It then registers the result in the same source/destination roles as the original.
     */
    MIRStoreConnection createConnection(MIRStoreConnection storeConnection, MIRQueryTable queryTable, String databaseName, String schemaName, String physicalName,
                                        String defaultPrefixName) {
        MIRStoreConnection resultConnection;
        MIRDiModel rootDiModel = (MIRDiModel) queryTable.getRootModel();
        MIRConnectionPackage newConnectionPackage = null;
        if (storeConnection.getSystemType().equalsIgnoreCase("ORACLE_DATA_INTEGRATOR_API.FILE")) {
            resultConnection = createFileConnection(storeConnection, queryTable, databaseName + "/" + physicalName);
        } else {
            resultConnection = createDatabaseConnection(storeConnection, queryTable, defaultPrefixName + databaseName);
            // Packages are reused by schema name, so several tables of one schema land in one
            // package.
            newConnectionPackage = resultConnection.getConnectionPackage(schemaName);
            if (newConnectionPackage == null) {
                newConnectionPackage = new MIRConnectionPackage();
                newConnectionPackage.setName(schemaName);
                resultConnection.addConnectionPackage(newConnectionPackage);
            }
            newConnectionPackage.addClassifier(queryTable);
            String sourceName = storeConnection.getName();
            // Only the first table seen for an original connection name records the used
            // parameter. Its value joins the connection name, the package name and the table's
            // string form with dots.
            if (rootDiModel.getUsedParameter(sourceName) == null) {
                MIRUsedParameter usedParameter = new MIRUsedParameter();
                usedParameter.setName(sourceName);
                usedParameter.setValue(resultConnection.getName() + "." + newConnectionPackage.getName() + "." + queryTable);
                rootDiModel.addUsedParameter(usedParameter);
            }
        }
        // The roles are copied from the original. Source and destination gives both lists, source
        // only gives the source list, destination only gives the destination list, and neither
        // gives none. Each add is skipped when a connection of that name is already registered.
        if (resultConnection != null && storeConnection.getSourceOfMappingModel() != null) {
            if (storeConnection.getDestinationOfMappingModel() != null) {
                MIRStoreConnection destinationStoreConnection = rootDiModel.getDestinationStoreConnection(resultConnection.getName());
                if (destinationStoreConnection == null) {
                    // add to destination too
                    rootDiModel.addDestinationStoreConnection(resultConnection);
                }
                MIRStoreConnection sourceStoreConnection = rootDiModel.getSourceStoreConnection(resultConnection.getName());
                if (sourceStoreConnection == null) {
                    rootDiModel.addSourceStoreConnection(resultConnection);
                }
            } else {
                MIRStoreConnection sourceStoreConnection = rootDiModel.getSourceStoreConnection(resultConnection.getName());
                if (sourceStoreConnection == null) {
                    rootDiModel.addSourceStoreConnection(resultConnection);
                }
            }
        } else {
            if (resultConnection != null && storeConnection.getDestinationOfMappingModel() != null) {
                MIRStoreConnection destinationStoreConnection = rootDiModel.getDestinationStoreConnection(resultConnection.getName());
                if (destinationStoreConnection == null) {
                    rootDiModel.addDestinationStoreConnection(resultConnection);
                }
            }
        }
        // Set in every branch, including when no connection could be made.
        queryTable.setPhysicalName(physicalName);
        return resultConnection;
    }

    /**
     * Walks Topology/Contexts in a directory-structure root model and matches the native id
     * exactly, case-sensitively. It returns null for another root model type, an empty id, or
     * missing folders.
     */
    MIRFolder getContextFolderById(MIRModel rootModel, String contextId) {
        MIRFolder contextFolder = null;
        if (rootModel == null || contextId.isEmpty() || !rootModel.isInstanceOf(MIRElementType.DIRECTORY_STRUCTURE_MODEL))
            return contextFolder;
        MIRDirectoryStructureModel dirModel = (MIRDirectoryStructureModel) rootModel;
        MIRFolderContent topologyFolderContent = dirModel.getFolderContent("Topology");
        if (topologyFolderContent != null && topologyFolderContent.isInstanceOf(MIRElementType.FOLDER)) {
            MIRFolderContent contextsFolderContext = ((MIRFolder) topologyFolderContent).getFolderContent("Contexts");
            if (contextsFolderContext != null && contextsFolderContext.isInstanceOf(MIRElementType.FOLDER)) {
                for (MIRFolderContent contextFolderContained : ((MIRFolder) contextsFolderContext).getFolderContents()) {
                    if (contextFolderContained.isInstanceOf(MIRElementType.FOLDER)
                            && contextFolderContained.getNativeId().equals(contextId)) {
                        contextFolder = (MIRFolder) contextFolderContained;
                        break;
                    }
                }
            }
        }
        return contextFolder;
    }

    /**
     * Resolves the physical placement of one query table, then delegates to createConnection. It
     * first finds the execution unit's connection named like the store connection, then its
     * supplier store content. Next comes the folder of native type OdiLogicalSchema that
     * references that content, and then the physical schema for that logical schema in the
     * context. On success it records the physical schema's native id for the new connection in
     * physicalSchemaIds, which fixPhysicalStoreModel reads.
     */
    void updateRuntimeModel(MIRDiRuntimeContent prmRunTimeContent, MIRFolder confFolder, MIRStoreConnection storeConnection, MIRConnectionElement prmConnectionElemen,
                            MIRQueryTable queryTable, String namespaceRunId, HashMap<MIRStoreConnection, String> physicalSchemaIds) {
        String connectionModelName = storeConnection.getName();
        MIRConnection execUnitModelConnection = prmRunTimeContent.getClientOfConnection(connectionModelName);
        if (execUnitModelConnection != null) {
            MIRStoreContent rootDesignContent = execUnitModelConnection.getSupplierStoreContent();
            if (rootDesignContent != null) {
                MIRFolder fSchema = null;
                for (MIRFolder f : rootDesignContent.getReferencedByFolders())
                    if (f.getNativeType().equals("OdiLogicalSchema")) {
                        fSchema = f;
                        break;
                    }
                if (fSchema != null) {
                    MIRFolderContent physicalSchema_folderContent = null;
                    String physicalSchema_folderContent_Name = null;
                    MIRFolder physicalSchema_folder = null;
                    String physicalSchema_Name = null;
                    // With no execution context, the logical schema name and a fixed placeholder
                    // stand in for the physical names. The folder stays null, so no id is recorded
                    // below.
                    if (confFolder == null) {
                        physicalSchema_Name = fSchema.getName();
                        physicalSchema_folderContent_Name="NOT_MAPPED_PHYSICALLY";
                    } else {
                        physicalSchema_folder = searchPhysicalSchema(confFolder, fSchema);
                        if (physicalSchema_folder == null) {
                            BLIB.DBG_DEBUG.log("Can't find Physical Schema folder for StoreConnection " + storeConnection.getName() + ". Used  logical connection name " + fSchema.getName());
                            // Fallback: the logical schema folder serves as both schema and
                            // database schema, so both names come from it. Its native id is what
                            // gets recorded.
                            physicalSchema_folder = fSchema;
                            physicalSchema_folderContent = fSchema;
                        } else physicalSchema_folderContent = (MIRFolderContent) physicalSchema_folder.getFolderContents().first();
                        if (physicalSchema_folderContent == null) {
                            BLIB.DBG_DEBUG.log("Can't find ODI database schema folder content from " + physicalSchema_folder.getPath());
                            return;
                        }
                        physicalSchema_Name = physicalSchema_folder.getName();
                        physicalSchema_folderContent_Name = physicalSchema_folderContent.getName();
                    }
                    // The connection element's external id is the key into
                    // datastoresPhysicalNames.
                    String physicalTableName = prmConnectionElemen.getExternalId();
                    String physicalName = datastoresPhysicalNames.get(physicalTableName);
                    if (physicalName == null) {
                        BLIB.DBG_DEBUG.log("Can't find physical table name for " + rootDesignContent.getPath() + " and Id=" + physicalTableName);
                        return;
                    }
                    // The connection element's description is used as a context id. When it
                    // resolves to a Topology context folder, that context overrides the execution
                    // unit's context for this table. An id that resolves to no folder keeps the
                    // earlier values. A resolved context without a matching physical schema ends
                    // the method without creating a connection.
                    String contextId = prmConnectionElemen.getDescription();
                    if (!contextId.isEmpty()) {
                        MIRFolder physicalContextFolder = getContextFolderById(prmRunTimeContent.getRootModel(), contextId);
                        if (physicalContextFolder != null) {
                            physicalSchema_folder = searchPhysicalSchema(physicalContextFolder, fSchema);
                            if (physicalSchema_folder == null) {
                                BLIB.DBG_DEBUG.log("Can't find Physical Schema folder for StoreConnection " + storeConnection.getName());
                                return;
                            }
                            physicalSchema_folderContent = (MIRFolderContent) physicalSchema_folder.getFolderContents().first();
                            if (physicalSchema_folderContent == null) return;
                            physicalSchema_Name = physicalSchema_folder.getName();
                            physicalSchema_folderContent_Name = physicalSchema_folderContent.getName();
                        }
                    }
                    MIRStoreConnection runTimeConnection = createConnection(storeConnection, queryTable, physicalSchema_Name, physicalSchema_folderContent_Name, physicalName, namespaceRunId);
                    // The id is recorded only when both a folder and a connection exist.
                    if (physicalSchema_folder!=null) {
                        if (runTimeConnection!=null) physicalSchemaIds.put(runTimeConnection, physicalSchema_folder.getNativeId());
                    }
                } else {
                    BLIB.DBG_DEBUG.log("Can't find ODI Logical Schema reference from " + rootDesignContent.getPath());
                }
            } else
                BLIB.DBG_DEBUG.log("Can't find source design link '" + connectionModelName + "' under '" + execUnitModelConnection.getPath() + " (" + execUnitModelConnection.getName() + ")'");
        }
    }

    /**
     * Copies the root's metadata origin with the copy constructor, renames the copy to nativeId
     * and attaches it to the target. Nothing happens when the root has no origin.
     */
    void addMetadataOriginFromRoot(MIRDirectoryStructureModel rootMirModel, MIRModel targetMirModel, String nativeId) {
        MIRMetadataOrigin metadataOrigin = rootMirModel.getMetadataOrigin();
        if (metadataOrigin != null) {
            MIRMetadataOrigin newMetadataOrigin = new MIRMetadataOrigin(metadataOrigin);
            newMetadataOrigin.setName(nativeId);
            targetMirModel.addMetadataOrigin(newMetadataOrigin);
        }
    }

    /**
     * Gives a connection a physical store model content under the root directory model, keyed by
     * the connection's name (case-insensitive). An existing content of native type
     * PhysicalModelConnection is reused, so a connection listed as both source and destination is
     * built only once. A new content gets native id "CM_" plus the recorded physical schema id,
     * when there is one. A new store model copies the connection's system attributes. The content
     * is linked into Topology/Physical Architecture/<technology>/<connection>/<first child> when
     * that path exists.
     */
    void fixPhysicalStoreModel(MIRDiRuntimeContent prmRunTimeContent, MIRStoreConnection storeConnection, HashMap<MIRStoreConnection, String> physicalSchemaIds) {
        String ver = storeConnection.getDescription();
        String id = physicalSchemaIds.get(storeConnection);
        String systemType = storeConnection.getSystemType();
        byte storeType = storeConnection.getStoreType();
        String connName = storeConnection.getName();
        MIRDirectoryStructureModel rootModel = (MIRDirectoryStructureModel) prmRunTimeContent.getRootModel();
        MIRStoreContent connectionStoreContent = null;
        for (MIRStoreContent content : rootModel.getConnectionStoreContents()) {
            if (content.getName().equalsIgnoreCase(connName)) {
                // A same-named content of any other native type stops the whole post-processing
                // with an exception.
                if (content.getNativeType().equalsIgnoreCase("PhysicalModelConnection")) connectionStoreContent = content;
                else throw new IllegalStateException("Found design model with the same name as run-time model");
                break;
            }
        }
        if (connectionStoreContent == null) {
            connectionStoreContent = new MIRStoreContent();
            connectionStoreContent.setName(connName);
            connectionStoreContent.setCreationTime(rootModel.getCreationTime());
            connectionStoreContent.setLastModificationTime(rootModel.getModificationTime());
            connectionStoreContent.setNativeType("PhysicalModelConnection");
            // No id is recorded for tables resolved without a physical schema folder, so such
            // contents get no native id.
            if (id != null) {
                String nativeId = "CM_" + id;
                connectionStoreContent.setNativeId(nativeId);
            }
            rootModel.addConnectionStoreContent(connectionStoreContent);
            MIRStoreModel newConnMirModel = new MIRStoreModel();
            newConnMirModel.setName(connectionStoreContent.getName());
            newConnMirModel.addContent(connectionStoreContent);
            newConnMirModel.setSystemType(systemType);
            newConnMirModel.setStoreType(storeType);
            newConnMirModel.setSystemMajorVersion(storeConnection.getSystemMajorVersion());
            newConnMirModel.setSystemMinorVersion(storeConnection.getSystemMinorVersion());
            newConnMirModel.setSystemReleaseVersion(storeConnection.getSystemReleaseVersion());
            newConnMirModel.setNativeType("PhysicalModel");
            BLIB.DBG_DEBUG.log("Created connection model content " + connectionStoreContent.getPath() + " for Model " + newConnMirModel.getName());
            addMetadataOriginFromRoot(rootModel, newConnMirModel, connName);
            MIRMetadataOrigin metadataOrigin = newConnMirModel.getMetadataOrigin();
            // The profile id is set only when the root model had a metadata origin to copy.
            if (metadataOrigin != null)
                metadataOrigin.setProfileId(ProfileIds.META_INTEGRATION_ETL_SUMMARY__DATA_STORE);
            // try to make link
            MIRFolder topologyFolder = (MIRFolder) rootModel.getFolderContent("Topology");
            if (topologyFolder != null) {
                MIRFolder physicalArchFolder = (MIRFolder) topologyFolder.getFolderContent("Physical Architecture");
                if (physicalArchFolder != null) {
                    MIRFolder physicalTechFolder = null;
                    for (MIRFolderContent c : physicalArchFolder.getFolderContents()) {
                        if (c.getName().equalsIgnoreCase(ver)) {
                            physicalTechFolder = (MIRFolder) c;
                            break;
                        }
                    }
                    if (physicalTechFolder != null) {
                        MIRFolder physicalConnectionFolder = (MIRFolder) physicalTechFolder.getFolderContent(connName);
                        if (physicalConnectionFolder != null) {
                            // An unexpected structure is only logged; the first child is still
                            // used as the database folder.
                            if (physicalConnectionFolder.getFolderContentCount() > 1 || !physicalConnectionFolder.getFolderContents().first().isInstanceOf(MIRElementType.FOLDER))
                                BLIB.DBG_DEBUG.log("Wrong Topology structure");
                            MIRFolder physicalDatabaseFolder = (MIRFolder) physicalConnectionFolder.getFolderContents().first();
                            if (physicalDatabaseFolder!=null) {
                                MIRFolderContent ref = physicalDatabaseFolder.getReferencedFolderContent(connName);
                                // Skips the link when a referenced content with this name is
                                // already there, so repeated passes do not add duplicates.
                                if (ref == null) {
                                    physicalDatabaseFolder.addReferencedFolderContent(connectionStoreContent);
                                    BLIB.DBG_DEBUG.log("Added link from physical connection content " + connectionStoreContent.getPath() + " to " + physicalDatabaseFolder.getPath());
                                }
                            }
                        } else
                            BLIB.DBG_DEBUG.log("Can't find physical connection '" + connName + "' under technology '" + ver + "'");
                    } else
                        BLIB.DBG_DEBUG.log("Can't find technology folder '" + ver + "'");
                }
            }
        } else {
            BLIB.DBG_DEBUG.log("Reused connection model content " + connectionStoreContent.getPath() + " for Model " + connectionStoreContent.getName());
        }
    }

    /**
     * Finds the call stack entry for the model of the execution unit's parent design content, and
     * throws when there is none. Without an embedding the evaluator's default context id is used.
     * Otherwise the entry is checked for consistency and the evaluator resolves a context from the
     * whole stack. The id is resolved against the contexts list, and an id that matches nothing
     * yields null.
     */
    protected MIRFolder getContextFolder(MIRDiRuntimeContent execUnit, DesignTreeProcessor.CallStackEntry currentStack) {
        MIRDiDesignContent designUnitModelSource = (MIRDiDesignContent) execUnit.getParent();
        MIRDiModel designUnitModel = (MIRDiModel) designUnitModelSource.getModel();
        CallStackEntry currentCallStack = currentStack.findByModel((MIRDiModel) designUnitModelSource.getModel());
        if (currentCallStack == null)
            throw new IllegalStateException("Can not find CallStackEntry for " + execUnit.getPath());
        String contextId = null;
        MIRDiEmbedding callStackEmbedding = currentCallStack.getEmbedding();
        if (callStackEmbedding == null) {
            contextId = contextEvaluator.getDefaultContext();
            BLIB.DBG_DEBUG.log("used default Context Id " + contextId + " for " + ((MIRDiDesignContent) execUnit.getParent()).getPath());
        } else {
            MIRDiDesignContent c = callStackEmbedding.getClientDiDesignContent();
            MIRDiDesignContent d = callStackEmbedding.getSupplierDiDesignContent();
            // The entry's model must equal both the design unit's model and the model of the
            // embedding's supplier content.
            if (!currentCallStack.getModel().equals(designUnitModel) || !currentCallStack.getModel().equals(d.getModel()))
                throw new IllegalStateException("DesignTreeProcessor.CallStack has wrong Model");
            contextId = contextEvaluator.getContext(currentStack);
            if (contextId == null) BLIB.DBG_DEBUG.log("NOT found Context Id for " + c.getPath());
            else BLIB.DBG_DEBUG.log("found Context Id " + contextId + " for " + c.getPath());
        }
        return (MIRFolder) searchContextFolderByGlobalId(contextId);
    }

    @Override
    public void onRuntimeCompleted(MIRModel prmRuntimeModel, CallStackEntry currentCallStack) {
        if (prmRuntimeModel == null) {
            BLIB.DBG_DEBUG.log("prmRuntimeModel==null");
            return;
        }
        BLIB.DBG_DEBUG.log("Post-processing " + prmRuntimeModel.getPath());
        MIRDiModel rootRuntimeModel = (MIRDiModel) prmRuntimeModel;
        MIRDiRuntimeContent execUnit = (MIRDiRuntimeContent) rootRuntimeModel.getContent();
        MIRFolder execUnitContext = getContextFolder(execUnit, currentCallStack);
        if (execUnitContext == null) {
            BLIB.DBG_DEBUG.log("Can't find execution Context folder for '" + execUnit.getName() + "'");
        } else {
            // add description under run-time model
            String context = "Executed in context '" + execUnitContext.getName() + "'";
            execUnit.setDescription(context);
        }
        // Taken before any table is processed, because updateRuntimeModel still looks these
        // connections up by name. They are removed only at the very end.
        List<MIRConnection> fakeConnectionsToRemove = new ArrayList<>();
        for (MIRConnection mirConnection : execUnit.getClientOfConnections()) {
            fakeConnectionsToRemove.add(mirConnection);
        }
        HashMap<MIRStoreConnection, String> physicalSchemaIds = new HashMap<MIRStoreConnection, String>();
        // Collected into a list before the loop, which changes the model by adding connections,
        // packages and classifiers.
        List<MIRQueryTable> tables = new ArrayList<>(new ObjectCollector(new short[]{243}).collect(rootRuntimeModel));
        // Prefixing new connection names with this id keeps createDatabaseConnection's lookup by
        // name from returning an original connection that has the same name.
        String namespaceRunId = UUID.randomUUID().toString();
        List<MIRStoreConnection> removedStoreConnections = new ArrayList<>();
        for (MIRQueryTable table : tables) {
            MIRConnectionElement connectionElem = table.getDefinedByConnectionElement();
            if (connectionElem != null) {
                MIRStoreConnection storeConnection = connectionElem.getStoreConnection();
                if (storeConnection != null) {
                    updateRuntimeModel(execUnit, execUnitContext, storeConnection, connectionElem, table, namespaceRunId, physicalSchemaIds);
                    // Originals are only recorded here, not deleted, since later tables may share
                    // the same original connection. The list can hold one connection more than
                    // once.
                    removedStoreConnections.add(storeConnection);
                }
            }
        }
        for (MIRStoreConnection conn : removedStoreConnections) {
            conn.removeModel();
            conn.recursiveDelete();
        }
        // strip the run id prefix from the created connection names
        Set<MIRStoreConnection> usedConnections = new ObjectCollector(new short[]{216}).collect(rootRuntimeModel);
        for (MIRStoreConnection conn : usedConnections) {
            String old = conn.getName();
            conn.setName(old.replaceFirst(namespaceRunId, ""));
        }
        // Runs after renaming, so the physical store contents take the unprefixed names;
        // destination connections are handled after sources.
        for (MIRStoreConnection storeConnection : rootRuntimeModel.getSourceStoreConnections()) {
            fixPhysicalStoreModel(execUnit, storeConnection, physicalSchemaIds);
        }
        for (MIRStoreConnection storeConnection : rootRuntimeModel.getDestinationStoreConnections()) {
            fixPhysicalStoreModel(execUnit, storeConnection, physicalSchemaIds);
        }
        // The execution unit's original client connections are detached and deleted last.
        for (MIRConnection conn : fakeConnectionsToRemove) {
            execUnit.removeClientOfConnection(conn);
            conn.recursiveDelete();
        }
    }

    /**
     * Case-insensitive native id match over the contexts list. A null id matches nothing, since
     * equalsIgnoreCase returns false for null, so null is returned.
     */
    private MIRFolderContent searchContextFolderByGlobalId(String contextId) {
        for (MIRFolderContent content : contexts) {
            if (content.getNativeId().equalsIgnoreCase(contextId)) return content;
        }
        return null;
    }
}
