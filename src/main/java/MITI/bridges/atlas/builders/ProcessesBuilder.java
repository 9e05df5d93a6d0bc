/*
 * Turns each Atlas process from the API into an SQL query transformation with one classifier map.
 * The transformation is placed in a DI model under a Processes folder, with one model per schema
 * name. build attaches the folder and loops over the processes. For each one, outputs are built
 * before inputs: the first output selects the model and the last output becomes the hard-mapping
 * destination, and both are kept in shared fields. Inputs are either parsed from a sqoop query or
 * turned into tables mapped column by column. A process lacking a model, inputs or outputs, or
 * repeating a name, is deleted.
 */
package MITI.bridges.atlas.builders;

import MITI.EtlBridgeLib.parsing.SqlQueryClassifierMapParser;
import MITI.MIRException;
import MITI.bridges.atlas.GenericUtils;
import MITI.bridges.atlas.MIRAtlasImport;
import MITI.bridges.atlas.api.AbstractAtlasApi;
import MITI.bridges.atlas.metadata.objects.AtlasProcess;
import MITI.bridges.atlas.metadata.objects.Column;
import MITI.bridges.atlas.metadata.objects.Dataset;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRApacheAtlas.MBI_ATLAS;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformationDataSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.SortedSet;

import org.json.simple.JSONObject;

public class ProcessesBuilder extends BuilderBase {

    /**
     * When true, every table gets one String-typed column per Atlas column plus lineage option
     * 2048. When false, tables stay without columns, which steers hardMappTables into its "*"
     * cases.
     */
    private boolean loadColumns;
    /**
     * Holds only the store connections created by createSchema, in creation order; reused
     * connections are not added again.
     */
    private ArrayList<MIRStoreConnection> processStoreConnections = new ArrayList<>();
    /**
     * Receives one design content per schema name; it is named and attached under the root folder
     * in build.
     */
    MIRFolder processesFolder = new MIRFolder();

    public ProcessesBuilder(AbstractAtlasApi api, MIRFolder rootFolder, boolean loadColumns) {
        super(api, rootFolder);
        this.loadColumns = loadColumns;
    }

    @Override
    public void build() throws MIRException {
        // The folder is attached before the processes are fetched, so it stays in the tree, empty,
        // when the response is null or empty.
        processesFolder.setName("Processes");
        rootFolder.addFolderContent(processesFolder);

        ArrayList<AtlasProcess> processes = api.resolveProcesses();
        if (processes == null || processes.isEmpty()) {
            MBI_ATLAS.ERR_EMPTY_RESPONSE.log(" processes ");
            return;
        }
        buildProcesses(processes);
    }

    void buildProcesses(ArrayList<AtlasProcess> processes) throws MIRException {
        // An error in one process is logged with its type and name and the loop moves on; objects
        // that process had already added to a model are kept.
        for (AtlasProcess process : processes) {
            try {
                 buildProcess(process);
            } catch (Exception e) {
                MBI_ATLAS.ERR_PROCESS_BUILDING.log(process.getType() + "::" + process.getName());
                BLIB.DBG_DEBUG.log(e, e.getMessage());
            }
        }
    }

    MIRQueryTable buildTable(MIRDiModel currentModel, Dataset dataset, AtlasProcess process) {
        String tableId = dataset.getQualifiedName();
        String tableName = dataset.getName();
        String tableType = dataset.getType();

        // The dataset name, not the qualified name, is passed as the id with no separate name. For
        // sqoop_dbdatastore, the text after "--table" in the name therefore becomes the table
        // name; other types keep the name as is.
        tableName = generateTableName(tableName, tableType, null);

        MIRQueryTable inputTable = new MIRQueryTable();
        inputTable.setName(tableName);
        MIRConnectionPackage connectionPackage = createSchema(currentModel, dataset, process);
        connectionPackage.addClassifier(inputTable);

        if (loadColumns) {
            inputTable.setLineageOption(2048);
            for (Column column : dataset.getColumns()) {
                MIRQueryColumn col = new MIRQueryColumn();
                // Each column gets the model's "String" type, which getModel adds to every new
                // model, and its Atlas position.
                col = (MIRQueryColumn) GenericUtils.createDefaultFeature(col, column.getName(), column.getPosition(), currentModel.getType("String"), "");
                inputTable.addFeature(col);
            }
        }

        // hdfs_path tables also get a fixed-width file descriptor named with the full qualified
        // path, while the table itself carries the dataset name.
        if (AtlasTypes.hdfs_path.isEqual(tableType)) {
            MIRFlatFileDescriptor descriptor = new MIRFixedWidthFileDescriptor();
            descriptor.setName(tableId);
            inputTable.addFlatFileDescriptor(descriptor);
        }

        BLIB.DBG_DEBUG.log("Found :" + tableType + "::" + tableName);
        return inputTable;
    }

    MIRConnectionPackage createSchema(MIRDiModel currentModel, Dataset dataset, AtlasProcess process) {
        String tableType = dataset.getType();
        String dbName = generateDbName(dataset, process);
        String schemaName = generateSchemaName(dataset, process);

        // Store connections are looked up by db name and packages by schema name, so datasets
        // sharing both land in one package. For example, hive_table datasets "sales.a" and
        // "sales.b" both go to connection "hive_table", package "sales".
        MIRStoreConnection storeConnection = currentModel.getStoreConnection(dbName);
        if (storeConnection == null) {
            storeConnection = new MIRStoreConnection();
            storeConnection.setName(dbName);
            storeConnection.setStoreType(getStoreTypeByTableType(tableType));
            storeConnection.setSystemType(getSystemTypeByTableType(tableType));
            currentModel.addStoreConnection(storeConnection);
            // Only newly created connections are recorded, so getProcessStoreConnections lists a
            // db name once per model.
            processStoreConnections.add(storeConnection);
        }

        MIRConnectionPackage connectionPackage = storeConnection.getConnectionPackage(schemaName);
        if (connectionPackage == null) {
            connectionPackage = new MIRConnectionPackage();
            connectionPackage.setName(schemaName);
            storeConnection.addConnectionPackage(connectionPackage);
        }
        return connectionPackage;
    }

    /**
     * State carried between buildOutputs, buildInputs and hardMappTables within one process;
     * currentDestTable holds the last output table built.
     */
    MIRDiModel currentModel = null;
    MIRQueryTable currentDestTable = null;

    void buildProcess(AtlasProcess process) throws MIRException {
        String processName = process.getName();
        String processId = process.getId();
        String processType = process.getType();

        String dbQuery = null;
        JSONObject commandlineOptions = process.getCommandlineOptions();
        if (commandlineOptions != null) {
            // A "db.query" option disables hard mapping and replaces the process name as the map's
            // operation.
            dbQuery = GenericUtils.toStringOrDefault(commandlineOptions.get("db.query"), null);
        }

        Boolean hardmapped = isHaveToBeHardMapped(processType, processName, dbQuery);

        MIRSqlQuery processObject = new MIRSqlQuery();
        processObject.setNativeType(processType);
        // The name "type: name" is also the key used to detect a duplicate transformation in the
        // model.
        processObject.setName(processType + ": " + processName);
        processObject.setNativeId(processId);
        processObject.setDescription(processType);

        MIRClassifierMap classifierMap = new MIRClassifierMap();
        classifierMap.setName("cm");
        processObject.addClassifierMap(classifierMap);

        // Hard-mapped processes get no operation text; their lineage comes only from the feature
        // maps built in hardMappTables.
        if (!hardmapped) {
            classifierMap.setOperation(processName);
            if (dbQuery != null) {
                classifierMap.setOperation(dbQuery);
            }
        }

        // Reset so that a process with no outputs cannot reuse the model of the previous process.
        currentModel = null;

        // Outputs must be built first because they set currentModel and currentDestTable, which
        // buildInputs needs.
        int outputCount = buildOutputs(process, processObject, classifierMap);
        int inputCount = buildInputs(process, processObject, classifierMap, hardmapped, processType);

        // The process is kept only if a model was found, no transformation with the same name
        // exists yet, and it has at least one input and one output. Otherwise both the query and
        // its map are deleted.
        if (currentModel == null || currentModel.getTransformation(processObject.getName()) != null || inputCount == 0 || outputCount == 0) {
            processObject.delete();
            classifierMap.delete();
            BLIB.DBG_DEBUG.log("Killed duplicate empty or illegal process: " + processType + "::" + processName + " with " + inputCount + " inputs and " + outputCount + " outputs.");
        } else {
            currentModel.addTransformation(processObject);
            BLIB.DBG_DEBUG.log("Found :" + processType + "::" + processName);
        }

    }

    private int buildInputs(AtlasProcess process, MIRSqlQuery processObject, MIRClassifierMap classifierMap, Boolean hardmapped, String processType) throws MIRException {
        // With no outputs there is no model, so inputs are not built, and the count of 0 leads
        // buildProcess to delete the process.
        if (currentModel == null) return 0;

        int inputCount = 0;
        // For a sqoop_process this branch runs only when "db.query" was present, since without it
        // isHaveToBeHardMapped returns true. Only the first input is used, and an empty input list
        // makes get(0) throw, which buildProcesses logs.
        if (!hardmapped && AtlasTypes.sqoop_process.isEqual(processType)) {
            Dataset inputDS = (Dataset) process.getInputs().get(0);
            if (inputDS != null) {
                // The map's query is parsed within the first input's connection package. Every
                // input data set the query then has is marked InputTable, and the count rises by
                // one however many there are.
                SqlQueryClassifierMapParser parser = new SqlQueryClassifierMapParser(currentModel, 21, 1);
                MIRConnectionPackage cp = createSchema(currentModel, inputDS, process);
                parser.init(currentModel, cp);
                parser.parse(classifierMap);
                for (MIRTransformationDataSet dataSet : (SortedSet<MIRTransformationDataSet>) (SortedSet) processObject.getInputTransformationDataSets()) {
                    dataSet.setNativeType("InputTable");
                }
                inputCount++;
            }
        } else {
            for (Dataset input : process.getInputs()) {
                MIRQueryTable inputTable = buildTable(currentModel, input, process);
                if (inputTable != null) {
                    inputTable.setNativeType("InputTable");
                    processObject.addInputTransformationDataSet(inputTable);

                    // Every input is mapped to the last output table only. With several inputs,
                    // the first one that meets an empty destination adds "*" to it, so later
                    // column-less inputs map their own "*" onto that column.
                    if (currentDestTable != null && hardmapped) {
                        hardMappTables(inputTable, currentDestTable, classifierMap);
                    }
                    inputCount++;
                }
            }
        }
        return inputCount;
    }

    private int buildOutputs(AtlasProcess process, MIRSqlQuery processObject, MIRClassifierMap classifierMap) {
        int outputCount = 0;
        for (Dataset output : process.getOutputs()) {
            // The model is chosen from the first output's schema name; later outputs go into the
            // same model, each in the package given by its own db and schema names.
            if (outputCount == 0) {
                currentModel = getModel(output, process);
            }

            currentDestTable = buildTable(currentModel, output, process);
            if (currentDestTable != null) {
                currentDestTable.setNativeType("OutputTable");
                processObject.addOutputTransformationDataSet(currentDestTable);
                // Every output becomes a destination of the single classifier map, and
                // currentDestTable ends as the last one.
                classifierMap.addDestinationClassifier(currentDestTable);
                outputCount++;
            }
        }
        return outputCount;
    }

    private MIRDiModel getModel(Dataset output, AtlasProcess process) {
        MIRDiModel currentModel;
        String schemaName = generateSchemaName(output, process);
        // Design contents are keyed by schema name in processesFolder, so processes whose first
        // outputs share a schema share one model.
        MIRDiDesignContent diContent = (MIRDiDesignContent) processesFolder.getFolderContent(schemaName);
        currentModel = null;

        if (diContent == null) {
            diContent = new MIRDiDesignContent();
            diContent.setName(schemaName);
            processesFolder.addFolderContent(diContent);
            diContent.setExecutable(true);
            diContent.setLastModificationTime(new MIRDate(new Date()));

            currentModel = new MIRDiModel();
            MIRMetadataOrigin mmo = JavaBridge.generateMetadataOrigin(MIRAtlasImport.class);
            mmo.setProfileId(ProfileIds.ATLAS__DI_MODEL);
            currentModel.addMetadataOrigin(mmo);
            diContent.addModel(currentModel);
            currentModel.setName(schemaName);
            currentModel.setNativeType("Processes");

            // Each new model gets a derived "String" type, which buildTable and hardMappTables
            // fetch by name for every column they create.
            MIRDerivedType type = new MIRDerivedType();
            type.addDerivedFromConcreteType(MIRTypeLib.getBaseType(currentModel, MIRBaseTypeList.getLogicalName(type.getDataType())));
            type.setNativeType("String");
            type.setName("String");
            currentModel.addType(type);
        } else {
            currentModel = (MIRDiModel) diContent.getModel();
        }
        return currentModel;
    }

    private void hardMappTables(MIRQueryTable inputTable, MIRQueryTable destTable, MIRClassifierMap classifierMap) {
        // Every input becomes a source classifier first; the four branches below then pick a
        // column mapping based on whether each table has features.
        classifierMap.addSourceClassifier(inputTable);
        // Neither table has columns: each gets a "*" column with lineage option 256, and one bulk
        // map named "*To*" joins them.
        if (destTable.getFeatureCount() == 0 && inputTable.getFeatureCount() == 0) {

            MIRQueryColumn inputCol = new MIRQueryColumn();
            inputCol = (MIRQueryColumn) GenericUtils.createDefaultFeature(inputCol, "*", 0, inputTable.getConnectionDataPackage().getRootModel().getType("String"), "");
            inputCol.setLineageOption(256);

            MIRQueryColumn destCol = new MIRQueryColumn();
            destCol = (MIRQueryColumn) GenericUtils.createDefaultFeature(destCol, "*", 0, destTable.getConnectionDataPackage().getRootModel().getType("String"), "");
            destCol.setLineageOption(256);

            inputTable.addFeature(inputCol);
            destTable.addFeature(destCol);


            MIRFeatureMap fmap = new MIRFeatureMap();
            classifierMap.addFeatureMap(fmap);
            fmap.setName(inputCol.getName() + "To" + destCol.getName());
            fmap.setBulk(true);

            fmap.addDestinationFeature(destCol);
            MIRBridgeLib.addSourceFeature(fmap, inputCol);
        } else if (destTable.getFeatureCount() != 0 && inputTable.getFeatureCount() == 0) {
            MIRQueryColumn firstCol = new MIRQueryColumn();
            firstCol = (MIRQueryColumn) GenericUtils.createDefaultFeature(firstCol, "*", 0, inputTable.getConnectionDataPackage().getRootModel().getType("String"), "");
            firstCol.setLineageOption(256);
            inputTable.addFeature(firstCol);
            for (MIRFeature secondFeatureId : (SortedSet<MIRFeature>) (SortedSet) destTable.getFeatures()) {
                MIRFeatureMap fmap = new MIRFeatureMap();
                classifierMap.addFeatureMap(fmap);
                fmap.setBulk(true);
                fmap.setName(firstCol.getName() + "To" + secondFeatureId.getName());
                fmap.addDestinationFeature(secondFeatureId);
                MIRBridgeLib.addSourceFeature(fmap, firstCol);
            }
        } else if (destTable.getFeatureCount() == 0 && inputTable.getFeatureCount() != 0) {
            MIRQueryColumn secondCol = new MIRQueryColumn();
            secondCol = (MIRQueryColumn) GenericUtils.createDefaultFeature(secondCol, "*", 0, destTable.getConnectionDataPackage().getRootModel().getType("String"), "");
            secondCol.setLineageOption(256);

            destTable.addFeature(secondCol);
            MIRFeatureMap fmap = new MIRFeatureMap();
            classifierMap.addFeatureMap(fmap);
            fmap.setName("ManyTo" + secondCol.getName());
            fmap.setBulk(true);
            fmap.addDestinationFeature(secondCol);
            for (MIRFeature featureId : (SortedSet<MIRFeature>) (SortedSet) inputTable.getFeatures()) {
                MIRBridgeLib.addSourceFeature(fmap, featureId);
            }
        } else if (destTable.getFeatureCount() != 0 && inputTable.getFeatureCount() != 0) {
            for (MIRFeature inputFeature : (SortedSet<MIRFeature>) (SortedSet) inputTable.getFeatures()) {
                MIRFeatureMap fmap = new MIRFeatureMap();
                // Counts matches. All destination columns with the same normalized name, and a
                // destination "*" column, go into one map, named after the last match.
                int i = 0;
                for (MIRFeature outputFeature : (SortedSet<MIRFeature>) (SortedSet) destTable.getFeatures()) {
                    // Matching trims and ignores case, so "Id" matches "ID ". The source feature
                    // is added once per match, so "Id" against "ID" and "*" adds it twice.
                    if (inputFeature.getName().trim().toUpperCase().equals(outputFeature.getName().trim().toUpperCase()) || "*".equals(outputFeature.getName())) {
                        fmap.setName(inputFeature.getName() + "To" + outputFeature.getName());
                        MIRBridgeLib.addSourceFeature(fmap, inputFeature);
                        fmap.addDestinationFeature(outputFeature);
                        i++;
                    }
                }
                if (i > 0) {
                    classifierMap.addFeatureMap(fmap);
                } else {
                    fmap.delete();
                }
            }
        }
    }

    /**
     * A query always disables hard mapping, and any non-Hive process is hard-mapped. A
     * hive_process is hard-mapped only when its name contains one of the statement prefixes, so
     * one named "LOAD DATA LOCAL INPATH ..." returns true.
     */
    private Boolean isHaveToBeHardMapped(String processType, String processName, String dbQuery) {
        if (dbQuery != null) return false;
        else if (!AtlasTypes.hive_process.isEqual(processType))
            return true;
        else if (AtlasTypes.hive_process.isEqual(processType) && hiveNotSupportedSyntax.checkQuery(processName))
            return true;
        return false;
    }

    /**
     * Returns the builder's own list, not a copy, so callers see later additions and their changes
     * affect it.
     */
    public ArrayList<MIRStoreConnection> getProcessStoreConnections() {
        return processStoreConnections;
    }
}
