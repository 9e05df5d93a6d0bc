/*
 * Turns the lineage the metadata server reports through ClouderaAPI into query tables and column
 * maps. build fetches operations and, when there are sub-operations, their data-flow relations,
 * the fields those relations name and the tables that own those fields, keeping them in inherited
 * fields before it calls buildOperations. processOperation, given one operation's identity, pairs
 * the input and output columns that each child sub-operation links and maps them. When the map
 * still has no destination classifier after that, it runs a query parser over the map and creates
 * schemas for the tables the parser meets. The currentModel field carries the chosen model from
 * output tables to input tables, within one call and between calls.
 */
package MITI.bridges.cloudera.navigator.builders;

import MITI.EtlBridgeLib.parsing.SqlQueryClassifierMapParser;
import MITI.MIRException;
import MITI.bridges.cloudera.navigator.GenericUtils;
import MITI.bridges.cloudera.navigator.api.ClouderaAPI;
import MITI.messages.MIRClouderaNavigator.CLDR_NR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class CommonBuilder extends AbstractBuilder {

    /**
     * The source types given to the API come from importAttachedFileUri as passed, unlike
     * PigBuilder, which sets a fixed type.
     */
    public CommonBuilder(ClouderaAPI api,MIRFolder processesFolder,String importAttachedFileUri,boolean createAndImportHierarchy) throws MIRException {
        super(api,processesFolder,createAndImportHierarchy);
        api.setSourceTypes(importAttachedFileUri);
    }

    @Override
    public boolean build() throws MIRException {
        // A null response is logged as an error but build goes on; only the buildOperations call
        // below is skipped.
        operations = api.getOperations();
        if (operations == null) CLDR_NR.ERR_EMPTY_RESPONSE.log(" operations ");
        subOperations = api.getSubOperations();
        // Operations without sub-operations are read from their queries: no error.
        if (subOperations == null) BLIB.DBG_DEBUG.log(CLDR_NR.ERR_EMPTY_RESPONSE.getMessage(" sub operations "));

        // The steps run in this order because each request is built from the ids found by the one
        // before: sub-operation ids give relations, relation entity ids give fields, and the
        // fields' parent ids give tables.
        if (subOperations != null){
            ArrayList<String> subOperationsIds = api.extractIdentities(subOperations);
            String query = api.buildEntityIdsQuery(subOperationsIds);
            subOpsRelations = api.getDataFlowRelations(query);
            ArrayList<String> dfrEntityIds = api.extractUniqueEntityIdsFromDataFlowRelations(subOpsRelations);
            query = api.buildIdsQuery(dfrEntityIds);
            // Adds a type:field term to the id query, so entities in the relations that are not
            // fields are left out of fields.
            query = query + "&query=type:field";
            fields = api.getFields(query);
            ArrayList<String> firstClassEntityIds = api.extractEntityIdsFromFirstClassParentId(fields);
            query = api.buildIdsQuery(firstClassEntityIds);
            tables = api.getRelatedTables(query);
        }

        if(operations != null) buildOperations(operations);

        // Always returns true; a missing operations list is only logged.
        return  true;
    }

    @Override
    public boolean processOperation(String id, MIRSqlQuery query, MIRClassifierMap transformationClassifierMap) throws MIRException {
        // For each child sub-operation, the output column comes from a relation where the child is
        // a source, and the input column from one where it is a target. Only the first entity id
        // on the far side of a relation is used, and when several relations match, the column from
        // the last one is kept.
        String errMsg = "";

        // get suboperations
        JSONArray children = getChildSubOperationsByParentId(id);

        // input columns
        MIRQueryColumn column = null;

        // output columns
        MIRQueryColumn column2 = null;

        // An operation with no relations is read from its query below.
        if (subOpsRelations == null) {
            errMsg = "No suboperations relations found. ";
            BLIB.DBG_DEBUG.log(errMsg);
            // Clearing the children makes the loop below run zero times; that loop reads
            // subOpsRelations directly.
            children.clear();
        }

        BLIB.DBG_DEBUG.log("Build common operation:" + query.getName());

        for (Object child: children.toArray())
        {
            String childId =  ((JSONObject)child).get("identity").toString();

            // These are reset for each child, so a column left from the previous child is never
            // mapped again when this child has no matching relation.
            column = null;
            column2 = null;

            // output columns
            for(Object relation : subOpsRelations.toArray()) {

                JSONObject targets = (JSONObject)((JSONObject)relation).get("targets");
                JSONObject sources = (JSONObject)((JSONObject)relation).get("sources");
                JSONArray targetsIds = (JSONArray)targets.get("entityIds");
                JSONArray sourcesIds = (JSONArray)sources.get("entityIds");

                if (sourcesIds.contains(childId))
                {
                    JSONObject table = getTableByFeatureId(targetsIds.get(0).toString());
                    // The output table's schema chooses currentModel, and the input loop below
                    // reuses it, so input tables land in the same model as the outputs.
                    currentModel = getModel(generateSchemaName(table),processesFolder);
                    column2 = buildOutputTable(table, getFieldById(targetsIds.get(0).toString()), query);
                }

            }

            // input columns
            for(Object relation : subOpsRelations.toArray()) {

                JSONObject targets = (JSONObject)((JSONObject)relation).get("targets");
                JSONObject sources = (JSONObject)((JSONObject)relation).get("sources");
                JSONArray targetsIds = (JSONArray)targets.get("entityIds");
                JSONArray sourcesIds = (JSONArray)sources.get("entityIds");

                if (targetsIds.contains(childId))
                {
                    JSONObject table = getTableByFeatureId(sourcesIds.get(0).toString());
                    // Falls back to the model named default only when no output has set one, in
                    // this call or an earlier one, since currentModel is kept between calls.
                    if(this.currentModel == null) this.currentModel = getModel("default",processesFolder);
                    column = buildInputTable(table, getFieldById(sourcesIds.get(0).toString()), query);
                }

            }

            // Either column can be null here: the child had no relation on that side, or its table
            // was not found.
            mapFeatures(column, column2, transformationClassifierMap);
        }

        // An operation no relation gives an output is read from its query, as the post-processor
        // reads it (SQL, Hive): the table it writes, such as that of its INSERT, chooses the model,
        // and each table stands in its schema.
        if (transformationClassifierMap.getDestinationClassifier() == null)
            new SqlQueryClassifierMapParser(currentModel, 0, 11) {
                // The table the server lists gives its columns, which the query fills by position.
                @Override
                public void setDstClassifier(MIRElementNode node) {
                    // With output true, the written table's schema chooses currentModel. Server
                    // columns are added only while the map has no destination classifier yet, and
                    // each one becomes an output column mapped from no source.
                    JSONObject table = initSchema(node, true);
                    JSONObject listed = (cm.getDestinationClassifier() == null) ? getListedTable(table) : null;
                    JSONArray columns = (listed == null) ? null : api.getEntities("FIELD", "firstClassParentId", listed.get("identity").toString());
                    for (Object column : (columns == null) ? new JSONArray() : columns)
                        mapFeatures(null, buildOutputTable(listed, (JSONObject) column, query), cm);
                    // super runs last, after initSchema has handed the parser the chosen model and
                    // schema package.
                    super.setDstClassifier(node);
                }

                @Override
                public void getSrcElements(MIRElementNode node, Collection<MIRClassifier> classifiers, Collection<MIRElement> elements) {
                    // A source table only opens a schema package; it keeps the model already
                    // chosen, or default when there is none.
                    if (node.getDestinationElementType() == MIRElementType.CLASSIFIER)
                        initSchema(node, false);
                    super.getSrcElements(node, classifiers, elements);
                }

                // A query that does not parse gives no tree, so no feature maps: the post-processor
                // parses it again and reports its errors once.
                @Override
                public void setParsingError(String expressionText, String errorMessage, String resolveMessage) {
                }

                // Builds the table description that generateSchemaName and createSchema read from
                // the node's name parts. The part before the last names the schema, or
                // DEFAULT_SCHEMA_NAME is used when there is only one part, and the last part names
                // the table: sales.orders gives parentPath /sales and originalName orders. init
                // then passes the model and schema package to the parser before the caller's super
                // call.
                private JSONObject initSchema(MIRElementNode node, boolean output) {
                    List<MIRElementNamePart> parts = node.getElementNamePartByPosition();
                    JSONObject table = new JSONObject();
                    table.put("sourceType", query.getNativeType());
                    table.put("parentPath", "/" + ((parts.size() > 1) ? parts.get(parts.size() - 2).getName() : DEFAULT_SCHEMA_NAME));
                    table.put("originalName", parts.get(parts.size() - 1).getName());
                    if (output || (currentModel == null))
                        currentModel = getModel(output ? generateSchemaName(table) : "default", processesFolder);
                    init(currentModel, createSchema(currentModel, table, processStoreConnections));
                    return table;
                }
            }.parse(transformationClassifierMap);

        return true;
    }

    /**
     * The table the server lists with the name and schema of one a query names, or null.
     */
    private JSONObject getListedTable(JSONObject table) {
        // Looks up the name on the server, then compares the schema path ignoring case, so /Sales
        // matches /sales. The first match is returned, and a null response counts as no tables.
        JSONArray listed = api.getEntities("TABLE", "originalName", table.get("originalName").toString());
        for (Object entity : (listed == null) ? new JSONArray() : listed)
            if (table.get("parentPath").toString().equalsIgnoreCase(GenericUtils.toStringOrDefault(((JSONObject) entity).get("parentPath"))))
                return (JSONObject) entity;
        return null;
    }

    /**
     * Returns null instead of a column when the table was not found, which leaves that side
     * unmapped. Otherwise the query's input table is looked up by the table's originalName and
     * created on first use, so the columns of one table share one dataset.
     */
    private MIRQueryColumn buildInputTable(JSONObject inputTable, JSONObject inputFeature, MIRSqlQuery query) {
        if(inputTable==null){
            BLIB.DBG_DEBUG.log("Table not found exception. Cloudera Navigator api returns nonexistent table reference. ");
            return null;
        }
        String inputTableId = inputTable.get("originalName").toString();
        MIRQueryTable inputTQTable = (MIRQueryTable) query.getInputTransformationDataSet(inputTableId);
        if (inputTQTable == null) {
            inputTQTable = new MIRQueryTable();
            inputTQTable.setNativeType("InputTable");
            inputTQTable.setName(inputTableId);
            query.addInputTransformationDataSet(inputTQTable);
        }

        MIRConnectionPackage cp = createSchema(currentModel, inputTable, processStoreConnections);
        // The query table is attached to its schema package only once; later columns of the same
        // table find it already attached.
        if (inputTQTable.getConnectionDataPackage() == null) {
            cp.addClassifier(inputTQTable);
        }

        // The new column's position is one past the current count, so a table's third column gets
        // 3; each column is typed String in currentModel.
        MIRQueryColumn col = new MIRQueryColumn();
        col = (MIRQueryColumn) GenericUtils.createDefaultFeature(col, inputFeature.get("originalName").toString(),
                inputTQTable.getFeatureCount() + 1, currentModel.getType("String"), "");
        inputTQTable.addFeature(col);
        return  col;
    }

    /**
     * Mirrors buildInputTable on the query's output datasets, with native type OutputTable.
     */
    private MIRQueryColumn buildOutputTable(JSONObject outputTable, JSONObject outputFeature, MIRSqlQuery query) {
        if(outputTable==null){
            BLIB.DBG_DEBUG.log("Table not found exception. Cloudera Navigator api returns nonexistent table reference. ");
            return null;
        }
        String inputTableId = outputTable.get("originalName").toString();
        MIRQueryTable outputTQTable = (MIRQueryTable) query.getOutputTransformationDataSet(inputTableId);
        if (outputTQTable == null) {
            outputTQTable = new MIRQueryTable();
            outputTQTable.setNativeType("OutputTable");
            outputTQTable.setName(inputTableId);
            query.addOutputTransformationDataSet(outputTQTable);
        }

        MIRConnectionPackage cp = createSchema(this.currentModel, outputTable, processStoreConnections);
        if (outputTQTable.getConnectionDataPackage() == null) {
            cp.addClassifier(outputTQTable);
        }

        MIRQueryColumn col = new MIRQueryColumn();
        col = (MIRQueryColumn) GenericUtils.createDefaultFeature(col, outputFeature.get("originalName").toString(),
                outputTQTable.getFeatureCount() + 1, currentModel.getType("String"), "");
        outputTQTable.addFeature(col);
        return  col;
    }

    /**
     * Scans fields in order and returns the first field with that identity, or null.
     */
    private JSONObject getFieldById(String identity){
        for (Object obj : fields.toArray()) {
            JSONObject objcp = (JSONObject) obj;
            if (objcp.get("identity").toString().equals(identity)) {
                return objcp;
            }
        }
        return null;
    }

    /**
     * Resolves a field to its owning table through the field's firstClassParentId, matched against
     * the identity of the fetched tables; returns null when the field is not among fields.
     */
    private JSONObject getTableByFeatureId(String id){
        for (Object obj : fields.toArray()) {
            JSONObject objcp = (JSONObject) obj;
            if (objcp.get("identity").toString().equals(id)) {
                String index = objcp.get("firstClassParentId").toString();
                String attr = "identity";
                return GenericUtils.getEntityByAttr(tables, index, attr);
            }
        }
        return null;
    }

    private JSONArray getChildSubOperationsByParentId(String parentId) {
        JSONArray results = new JSONArray();

        // Gives an empty array when there are no sub-operations, so processOperation has no
        // children to loop over.
        if (subOperations == null) return results;

        for (Object obj : subOperations.toArray()) {
            JSONObject objcp = (JSONObject) obj;
            if (objcp.get("firstClassParentId").toString().equals(parentId))
                results.add(objcp);
        }
        return results;
    }


}
