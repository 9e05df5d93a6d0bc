/*
 * Builds lineage for Spark operations from the Navigator API. build fetches operation executions,
 * then the data-flow relations that reference them, then the fields those relations name and the
 * tables owning those fields, and keeps them in state that processOperation later reads. For one
 * operation id, processOperation scans the relations twice: targets of relations whose sources
 * hold the id become output tables, and sources of relations whose targets hold the id become
 * input tables. Outputs are built first so their schema model also receives the inputs. Every
 * output column is then mapped from every input column.
 */
package MITI.bridges.cloudera.navigator.builders;

import MITI.MIRException;
import MITI.bridges.cloudera.navigator.GenericUtils;
import MITI.bridges.cloudera.navigator.api.ClouderaAPI;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedSet;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class SparkBuilder extends AbstractBuilder{

	private JSONArray operationExecutions;
	private ArrayList<String> operationExecutionsIds;
	/**
	 * Filled by build and read by processOperation, so build has to run before any operation is
	 * processed.
	 */
	private JSONArray dataFlowRelations;

	public SparkBuilder(ClouderaAPI api, MIRFolder processesFolder, boolean createTables) throws MIRException {
		super(api, processesFolder, createTables);
		// Set in the constructor so the source type is in place before build issues its queries.
		api.setSourceTypes(SourceType.SPARK.toString());
	}

	@Override
	public boolean build() throws MIRException {
		ArrayList<String> outputTableIds = new ArrayList<>();
		ArrayList<String> inputTableIds = new ArrayList<>();

		operationExecutions = api.getOperationsExecutions();
		operationExecutionsIds = api.extractIdentities(operationExecutions);
		String entityQuery = api.buildEntityIdsQuery(operationExecutionsIds);
		dataFlowRelations = api.getDataFlowRelations(entityQuery);
		// Entity ids collected from the relations drive the field query. The fields'
		// firstClassParentId values then select the tables, which lets getTableByFeatureId go from
		// a column id to its table.
		ArrayList<String> dataFlowRelationEntities = api.extractUniqueEntityIdsFromDataFlowRelations(dataFlowRelations);
		String fieldQuery = api.buildIdsQuery(dataFlowRelationEntities);
		// The extra filter keeps the result to field entities, which the identity lookups below
		// expect.
		fields = api.getFields(fieldQuery + "&query=type:field");
		ArrayList<String> tableIds = api.extractEntityIdsFromFirstClassParentId(fields);
		String tableIdsQuery = api.buildIdsQuery(tableIds);
		tables = api.getRelatedTables(tableIdsQuery);
		// Operations are built only when executions were returned.
		if (operationExecutions != null) {
			buildOperations(operationExecutions);
		}
		return true;
	}

	@Override
	public boolean processOperation(String id, MIRSqlQuery process, MIRClassifierMap map) {
		JSONObject outTable = null;
		JSONObject outField = null;
		JSONObject inTable = null;
		JSONObject inField = null;

		BLIB.DBG_DEBUG.log("Build spark operation:" + process.getName());

		ArrayList<MIRQueryTable> inputTables = new ArrayList<>();
		ArrayList<MIRQueryTable> outputTables = new ArrayList<>();

		MIRQueryTable currentTable = null;
		MIRQueryTable currentTableQuery = null;
		
		// Output pass. For example, with a relation whose sources are [op1] and targets are [c7,
		// c8], processing op1 resolves c7 and c8 to their tables and columns.
		Object[] dataFlowRelationArray = dataFlowRelations.toArray();
		for (Object dataFlowRelation : dataFlowRelationArray) {
			JSONObject transform = (JSONObject)dataFlowRelation;
			JSONObject targets = (JSONObject)transform.get("targets");
			JSONObject sources = (JSONObject)transform.get("sources");
			JSONArray targetArray = (JSONArray)targets.get("entityIds");
			JSONArray sourceArray = (JSONArray)sources.get("entityIds");
			if (sourceArray.contains(id)){
				Object[] targetsArray = targetArray.toArray();
				for (Object target : targetsArray) {
					outTable = getTableByFeatureId(target.toString());
					// currentModel is reassigned for each target, so inputs built later land in
					// the model of the last resolved output's schema.
					currentModel = getModel(generateSchemaName(outTable), processesFolder);
					outField = getFieldById(target.toString());
					currentTableQuery = buildOutputTable(outTable, outField, process);
					// buildOutputTable returns the same object for a repeated table name, so the
					// contains check keeps each table once.
					if(currentTableQuery != null && !outputTables.contains(currentTableQuery)){
						outputTables.add(currentTableQuery);
					}
				}
			}
		}
		dataFlowRelationArray = dataFlowRelations.toArray();
		for (Object dataFlowRelation : dataFlowRelationArray) {
			JSONObject transform = (JSONObject)dataFlowRelation;
			JSONObject targets = (JSONObject)transform.get("targets");
			JSONObject sources = (JSONObject)transform.get("sources");
			JSONArray targetArray = (JSONArray)targets.get("entityIds");
			JSONArray sourceArray = (JSONArray)sources.get("entityIds");
			if (targetArray.contains(id)){
				Object[] sourcesArray = sourceArray.toArray();
				for (Object source : sourcesArray) {
					inTable = getTableByFeatureId(source.toString());
					// The "default" model is used only when no output target has set currentModel
					// yet.
					if(currentModel == null){
						currentModel = getModel("default", processesFolder);
					}
					inField = getFieldById(source.toString());
					currentTable = buildInputTable(inTable, inField, process);
					if(currentTable != null && !inputTables.contains(currentTable)){
						inputTables.add(currentTable);
					}
				}
			}
		}
		mapTablesAllToAll(inputTables, outputTables, map);
		// With no output tables, no destination was added, so the empty map is detached from the
		// process and deleted.
		if (map.getDestinationClassifier() == null) {
			process.removeClassifierMap(map);
			map.recursiveDelete();
		}
		return true;
	}

	/**
	 * Each output column gets one feature map whose sources are all columns of all input tables.
	 * For example, inputs with 3 and 2 columns and an output with 4 columns give 4 feature maps
	 * with 5 sources each.
	 */
	private boolean mapTablesAllToAll(ArrayList<MIRQueryTable> inputTables, ArrayList<MIRQueryTable> outputTables, MIRClassifierMap map) {
		for (MIRQueryTable inTable : inputTables) {
			map.addSourceClassifier(inTable);
		}
		for (MIRQueryTable outTable : outputTables) {
			map.addDestinationClassifier(outTable);
			// The cast assumes getFeatures returns a sorted set.
			SortedSet<MIRFeature> outFields = (SortedSet<MIRFeature>) outTable.getFeatures();
			for (MIRFeature outField : outFields) {
				MIRFeatureMap fieldMap = new MIRFeatureMap();
				fieldMap.addDestinationFeature(outField);
				Iterator<MIRQueryTable> it = inputTables.iterator();
				while (it.hasNext()) {
					MIRQueryTable inTable = it.next();
					SortedSet<MIRFeature> inFields = (SortedSet<MIRFeature>) inTable.getFeatures();
					for (MIRFeature inField : inFields) {
						fieldMap.addSourceFeature(inField);
					}
				}
				map.addFeatureMap(fieldMap);
			}
		}
		return true;
	}

	/**
	 * Reuses the input dataset of the same name on the process or creates it. It attaches the
	 * table to its schema package only if no package holds it yet, and adds a String column named
	 * after the field if none exists. A missing table is logged and yields null, which the caller
	 * skips.
	 */
	private MIRQueryTable buildInputTable(JSONObject inTable, JSONObject inField, MIRSqlQuery process) {
		if (inTable == null) {BLIB.DBG_DEBUG.log("Table not found exception. Cloudera Navigator api returns nonexistent table reference. ");return null;}
		String tableName = inTable.get("originalName").toString();
		String fieldName = inField.get("originalName").toString();
		MIRQueryTable table = (MIRQueryTable) process.getInputTransformationDataSet(tableName);
		if (table == null) {
			table = new MIRQueryTable();
			table.setNativeType("InputTable");
			table.setName(tableName);
			process.addInputTransformationDataSet(table);
		}
		MIRConnectionPackage cPackage = createSchema(currentModel, inTable, processStoreConnections);
		if(table.getConnectionDataPackage() == null){
			cPackage.addClassifier(table);
		}
		MIRQueryColumn column = (MIRQueryColumn) table.getFeature(fieldName);
		if(column == null){
			// The position is the current count plus one, so a table holding 2 columns gets the
			// new column at position 3.
			column = (MIRQueryColumn) GenericUtils.createDefaultFeature(new MIRQueryColumn(), fieldName, table.getFeatureCount()+1, currentModel.getType("String"), "");
			table.addFeature(column);
		}
		return table;
	}

	/**
	 * Same steps as buildInputTable, but on the process's output datasets and with native type
	 * OutputTable.
	 */
	private MIRQueryTable buildOutputTable(JSONObject outTable, JSONObject outField, MIRSqlQuery process) {
		if (outTable == null) {BLIB.DBG_DEBUG.log("Table not found exception. Cloudera Navigator api returns nonexistent table reference. ");return null;}
		String tableName = outTable.get("originalName").toString();
		String fieldName = outField.get("originalName").toString();
		MIRQueryTable table = (MIRQueryTable) process.getOutputTransformationDataSet(tableName);
		if (table == null) {
			table = new MIRQueryTable();
			table.setNativeType("OutputTable");
			table.setName(tableName);
			process.addOutputTransformationDataSet(table);
		}
		MIRConnectionPackage cPackage = createSchema(currentModel, outTable, processStoreConnections);
		if(table.getConnectionDataPackage() == null){
			cPackage.addClassifier(table);
		}
		MIRQueryColumn column = (MIRQueryColumn) table.getFeature(fieldName);
		if(column == null){
			column = (MIRQueryColumn) GenericUtils.createDefaultFeature(new MIRQueryColumn(), fieldName, table.getFeatureCount()+1, currentModel.getType("String"), "");
			table.addFeature(column);
		}
		return table;
	}

	/**
	 * Linear scan of the fetched fields by identity, returning null when no field matches.
	 */
	private JSONObject getFieldById(String id) {
		Object[] fieldsArray = fields.toArray();
		for (Object field : fieldsArray) {
			JSONObject fieldObj = (JSONObject)field;
			if(fieldObj.get("identity").toString().equals(id)){
				return fieldObj;
			}
		}
		return null;
	}

	/**
	 * Finds the field by identity, then looks up its firstClassParentId among the fetched tables.
	 * Returns null when the field is absent.
	 */
	private JSONObject getTableByFeatureId(String id) {
		Object[] fieldsArray = fields.toArray();
		for (Object field : fieldsArray) {
			JSONObject fieldObj = (JSONObject)field;
			String fieldId = fieldObj.get("identity").toString();
			if(fieldId.equals(id)){
				String firstClassId = fieldObj.get("firstClassParentId").toString();
				return GenericUtils.getEntityByAttr(tables, firstClassId, "identity");
			}
		}
		return null;
	}
}
