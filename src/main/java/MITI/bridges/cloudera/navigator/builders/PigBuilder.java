/*
 * Builds Pig lineage: operations are tied to the tables they touch, and each table is followed
 * through data-flow relations to the tables at the ends of its chain. build sets the source types
 * to PIG and fetches the tables and the data-flow relations among them. When relations come back,
 * it also fetches the instance-of relations that link tables to operations and the related tables
 * those flows name. It then fetches sub-operation fields, merges their tables into tables, and
 * calls buildOperations. processOperation walks upstream and downstream from each table of one
 * operation and maps one star column per end table, all in the PIG model.
 */
package MITI.bridges.cloudera.navigator.builders;

import MITI.MIRException;
import MITI.bridges.cloudera.navigator.GenericUtils;
import MITI.bridges.cloudera.navigator.api.ClouderaAPI;
import MITI.messages.MIRClouderaNavigator.CLDR_NR;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class PigBuilder extends AbstractBuilder {

	// PIG related entities with resolved relationships
	private JSONArray pigRelatedTables = null;

	public PigBuilder(ClouderaAPI api, MIRFolder processesFolder, boolean createAndImportHierarchy) throws MIRException {
		super(api, processesFolder, createAndImportHierarchy);

		// Fixes the API's source types to PIG before any fetch in build.
		api.setSourceTypes(SourceType.PIG.toString());		
	}

	@Override
	public boolean build() throws MIRException {
		// handle operations
		operations = api.getOperations();
		if (operations == null) CLDR_NR.ERR_EMPTY_RESPONSE.log(" operations ");

		// tables operations relations
		tables = api.getTables();
		// The ids of all fetched tables are used to request the data-flow relations among them;
		// the steps that depend on those relations run only when the response is not null.
		ArrayList<String> dfrEntityIds = api.extractIdentities(tables);
		String query = api.buildEntityIdsQuery(dfrEntityIds);
		tablesRelations = api.getDataFlowRelations(query);

		if (tablesRelations != null) {
			ArrayList<String> firstClassEntityIds = api.extractEntityIdsFromFirstClassParentId(tables);
			query = api.buildEntityIdsQuery(firstClassEntityIds);
			opExInstanceOfRelations = api.getInstanceOfRelations(query);
			// tablesToOps maps a table identity to an operation identity; getChildTablesByOpId
			// compares its values with the operation id.
			tablesToOps = api.mapOperationsToTablesByOpExTemplateIdFromInstanceOfRelations(tables, opExInstanceOfRelations);

			dfrEntityIds = api.extractUniqueEntityIdsFromDataFlowRelations(tablesRelations);
			query = api.buildIdsQuery(dfrEntityIds);
			pigRelatedTables = api.getRelatedTables(query);
		}

		// sub operations operations relations
		subOperations = api.getSubOperations();
		if (subOperations == null) CLDR_NR.ERR_EMPTY_RESPONSE.log(" sub operations ");

		if (subOperations != null){
			ArrayList<String> subOperationsIds = api.extractIdentities(subOperations);
			query = api.buildEntityIdsQuery(subOperationsIds);
			subOpsRelations = api.getDataFlowRelations(query);
			ArrayList<String> dfrEntityIds2 = api.extractUniqueEntityIdsFromDataFlowRelations(subOpsRelations);
			query = api.buildIdsQuery(dfrEntityIds2);
			query = query + "&query=type:field";
			fields = api.getFields(query);
			ArrayList<String> firstClassEntityIds = api.extractEntityIdsFromFirstClassParentId(fields);
			query = api.buildIdsQuery(firstClassEntityIds);
			// Tables that own the sub-operation fields are merged into tables by MergeUnique, not
			// kept in a separate array as in CommonBuilder.
			GenericUtils.MergeUnique(tables, api.getRelatedTables(query));
		}

		if(operations != null) buildOperations(operations);

		return  true;
	}

	/**
	 * Columns are not resolved one by one: each end table gets a single column named *, created on
	 * first use and reused after that, which stands for the whole table.
	 */
	@Override
	public boolean processOperation(String id, MIRSqlQuery pigQuery, MIRClassifierMap transformationClassifierMap) {
		// get tables for operation
		JSONArray children = getChildTablesByOpId(id);


		// input columns
		MIRQueryColumn column = null;

		// output columns
		MIRQueryColumn column2 = null;

		for (Object child: children.toArray())
		{
			String childId =  ((JSONObject)child).get("identity").toString();

			column = null;
			column2 = null;

			ArrayList<String> multipleLevelsInputs = new ArrayList<String>();
			// Inputs are the furthest upstream ids reachable from this table and outputs the
			// furthest downstream. A table with no relations on a side counts as its own end, so
			// neither list is empty.
			SeekInputRecursively(childId, multipleLevelsInputs );

			// output columns
			ArrayList<String> multipleLevelOutputs = new ArrayList<String>();
			SeekOutputRecursively(childId, multipleLevelOutputs);

			for (Object multipleLevelOutput: multipleLevelOutputs.toArray()) {

				JSONObject table = GenericUtils.getEntityByAttr(pigRelatedTables,multipleLevelOutput.toString(),"identity");

				// Every Pig table goes to the model named PIG, so currentModel is set again on
				// each output.
				currentModel = getModel("PIG", processesFolder);

				// An id missing from pigRelatedTables, or a table without originalName, gets the
				// name UNDEFINED TABLE followed by the id, so it still forms its own dataset.
				String originalName = "UNDEFINED TABLE " + multipleLevelOutput;
				if(table != null) originalName = GenericUtils.toStringOrDefault(table.get("originalName"), originalName);

				MIRQueryTable outputTQTable  = (MIRQueryTable) pigQuery.getOutputTransformationDataSet(originalName);
				if (outputTQTable == null) {
					outputTQTable = new MIRQueryTable();
					outputTQTable.setNativeType("OutputTable");
					outputTQTable.setName(originalName);
					pigQuery.addOutputTransformationDataSet(outputTQTable);
				}

				MIRConnectionPackage pkSource = createSchema(currentModel, table, processStoreConnections);
				if (outputTQTable.getConnectionDataPackage() == null) {
					pkSource.addClassifier(outputTQTable);
				}

				// Reuses the star column when the table already has one, so a table reached from
				// several children keeps a single column.
				column2 = (MIRQueryColumn) outputTQTable.getFeature("*");
				if (column2 == null) {
					column2 = new MIRQueryColumn();
					column2 = (MIRQueryColumn) GenericUtils.createDefaultFeature(column2, "*", outputTQTable.getFeatureCount() + 1,
								currentModel.getType("String"), "");
					outputTQTable.addFeature(column2);
				}
			}

			// inputs
			for (Object multipleLevelInput: multipleLevelsInputs.toArray()) {
				JSONObject table = GenericUtils.getEntityByAttr(pigRelatedTables,multipleLevelInput.toString(),"identity");
				// Sets the PIG model only when no output has set one yet.
				if(this.currentModel == null) this.currentModel = getModel("PIG", processesFolder);

				String originalName = "UNDEFINED TABLE " + multipleLevelInput;
				if(table != null) originalName = GenericUtils.toStringOrDefault(table.get("originalName"), originalName);

				MIRQueryTable inputTQTable = (MIRQueryTable) pigQuery.getInputTransformationDataSet(originalName);
				if (inputTQTable == null) {
					inputTQTable = new MIRQueryTable();
					inputTQTable.setNativeType("InputTable");
					inputTQTable.setName(originalName);
					pigQuery.addInputTransformationDataSet(inputTQTable);
				}

				MIRConnectionPackage pkSource = createSchema(currentModel, table, processStoreConnections);
				if (inputTQTable.getConnectionDataPackage() == null) {
					pkSource.addClassifier(inputTQTable);
				}

				column = (MIRQueryColumn) inputTQTable.getFeature("*");
				if (column == null) {
					column = new MIRQueryColumn();
					column = (MIRQueryColumn) GenericUtils.createDefaultFeature(column, "*", inputTQTable.getFeatureCount() + 1,
								this.currentModel.getType("String"), "");
					inputTQTable.addFeature(column);
				}
			}

			// Both lists hold at least one id, so both columns are set here; only the star columns
			// of the last output and the last input reached are passed.
			mapFeatures(column, column2, transformationClassifierMap);
		}

		return true;
	}

	/**
	 * Recursively collects the upstream entities that have no further sources.
	 * @param id
	 * @param retval
	 */
	private void SeekInputRecursively(String id, ArrayList<String> retval) {
		SeekInputRecursively(id, retval, new HashSet<String>());
	}

	/**
	 * visited stops the walk on cycles and on ids reached twice, so each id is added at most once.
	 * An id is kept only when no relation targets it: with relations A to B and B to C, seeking
	 * from C recurses to B, then to A, and returns [A].
	 */
	private void SeekInputRecursively(String id, ArrayList<String> retval, HashSet<String> visited) {
		if (!visited.add(id)) return;

		int relations_count = 0;

		for (Object relation: tablesRelations.toArray()) {

			JSONObject targets = (JSONObject) ((JSONObject) relation).get("targets");
			JSONObject sources = (JSONObject) ((JSONObject) relation).get("sources");
			JSONArray targetsIds = (JSONArray) targets.get("entityIds");
			JSONArray sourcesIds = (JSONArray) sources.get("entityIds");

			// recursively
			if (targetsIds.contains(id)) {
				relations_count++;
				for (Object sentity: sourcesIds.toArray()) {
					SeekInputRecursively(sentity.toString(), retval, visited);
				}
			}
		}

		if (relations_count == 0) {
			retval.add(id);
		}

	}

	/**
	 * Recursively collects the downstream entities that have no further targets.
	 * @param id
	 * @param retval
	 */
	private void SeekOutputRecursively(String id, ArrayList<String> retval) {
		SeekOutputRecursively(id, retval, new HashSet<String>());
	}

	/**
	 * Mirrors the input walk but follows targets: from A over the same relations it reaches B,
	 * then C, and returns [C].
	 */
	private void SeekOutputRecursively(String id, ArrayList<String> retval, HashSet<String> visited) {
		if (!visited.add(id)) return;
		int relations_count = 0;

		for (Object relation: tablesRelations.toArray()) {

			JSONObject targets = (JSONObject) ((JSONObject) relation).get("targets");
			JSONObject sources = (JSONObject) ((JSONObject) relation).get("sources");
			JSONArray targetsIds = (JSONArray) targets.get("entityIds");
			JSONArray sourcesIds = (JSONArray) sources.get("entityIds");

			if (sourcesIds.contains(id)) {
				relations_count++;
				for (Object sentity: targetsIds.toArray()) {
					SeekOutputRecursively(sentity.toString(), retval, visited);

				}
			}
		}

		if (relations_count == 0) {
			retval.add(id);
		}

	}

	/**
	 * Returns the tables that tablesToOps maps to this operation; an unmapped table gives null
	 * from get, which never equals parentId.
	 */
	private JSONArray getChildTablesByOpId(String parentId) {
		JSONArray results = new JSONArray();

		for (Object obj : tables.toArray()) {
			JSONObject objcp = (JSONObject) obj;
			String id = objcp.get("identity").toString();
			if (parentId.equals(tablesToOps.get(id))) results.add(objcp);
		}

		return results;
	}

}
