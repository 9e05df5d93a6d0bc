/*
 * Builds Cloudera Navigator v3 REST request URLs, sends them through the shared HttpClient and
 * turns the JSON replies into id lists and lookup maps. setSourceTypes should run before the
 * entity getters, since it fills the sourceType filter and the type list that the getters and
 * isProcessTypeRequested read. Each getter hands a URL from makeEntitiesReq, makeEntitiesByIdsReq
 * or makeRelationsReq to processRequest, which yields a JSONArray or null. The build*Query helpers
 * turn id lists into query strings for the by-id and relation requests. The extract* and map*
 * helpers read ids back out of the results, so a caller can chain the next request.
 */
package MITI.bridges.cloudera.navigator.api;

import MITI.MIRException;
import MITI.bridges.cloudera.navigator.GenericUtils;
import MITI.bridges.cloudera.navigator.builders.AbstractBuilder;
import MITI.messages.MIRClouderaNavigator.CLDR_NR;
import MITI.messages.MIRModelBridge.BLIB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ClouderaAPI {

	private HttpClient httpClient;
	private String apiUrl = "";
	/**
	 * Source type names chosen in setSourceTypes; the list stays empty when all types are
	 * requested.
	 */
	private ArrayList<String> operationsTypes = new ArrayList<String>();
	private String sourceTypesQuery = "";
	/**
	 * True only after setSourceTypes received null or an empty string.
	 */
	private Boolean isAllOperationsLoaded = false;

	public ClouderaAPI(String url, String username, String pass) throws MIRException {
		// Create HttpClient to access to ClouderaNavigator API
		// Remove protocol and "/" char
		String host = url.replace("http://", "").replace("https://", "").replaceAll("/", "");
		this.httpClient = new HttpClient(username, pass, host);
		// Build base Cloudera Navigator API url
		this.apiUrl = url + (!url.endsWith("/") ? "/" : "") + "api/v3/";
	}
	
	/**
	 * Exact, case-sensitive match against the upper-case names stored by setSourceTypes; returns
	 * false when all types were requested, because the list is then empty.
	 */
	public Boolean isProcessTypeRequested(String sourceType) {
		return operationsTypes.contains(sourceType);
	}
	
	public Boolean isAlloperationsTypesLoaded() {
		return this.isAllOperationsLoaded;
	}
	
	public void setSourceTypes(String sourceTypes) throws MIRException {
		
		this.sourceTypesQuery = "";
		String sepOr = "";
		
		if (sourceTypes != null && !sourceTypes.equals("")) {
			String[] sourceTypesArray = sourceTypes.split(",");
			
			for(String type : sourceTypesArray) {
				
				// Upper-casing is needed because SourceType.isValid compares names
				// case-sensitively.
				String sourceType = type.toUpperCase().trim();
				
				// An unknown name throws at once, after the names before it have already been
				// added to the filter and the list.
				if (!AbstractBuilder.SourceType.isValid(sourceType)) {
					throw new MIRException(CLDR_NR.ERR_INCORRECT_PARAM.getMessage("Operations"));
				}
				// Example: " hive, pig" splits into " hive" and " pig", giving
				// "sourceType:HIVE%20or%20sourceType:PIG" and the list [HIVE, PIG].
				this.sourceTypesQuery += sepOr + "sourceType:" + sourceType;
				sepOr = "%20or%20";
				this.operationsTypes.add(AbstractBuilder.SourceType.valueOf(sourceType).toString());
			}
			
		} else {
			// With no filter, sourceTypesQuery stays empty, so makeEntitiesReq leaves it out and
			// entity requests cover every source type.
			this.isAllOperationsLoaded = true;
		}
	}

	public JSONArray getOperations() throws MIRException {
		return this.processRequest(this.makeEntitiesReq("type:OPERATION", this.sourceTypesQuery));
	}

	public JSONArray getOperationsExecutions() throws MIRException {
		return processRequest(makeEntitiesReq("type:OPERATION_EXECUTION", this.sourceTypesQuery));
	}

	public JSONArray getSubOperations() throws MIRException {
		return processRequest(makeEntitiesReq("type:SUB_OPERATION", this.sourceTypesQuery));
	}

	public JSONArray getTables() throws MIRException {
		return processRequest(makeEntitiesReq("type:TABLE" , this.sourceTypesQuery));
	}

	/**
	 * ids is expected to be a query string such as the one buildIdsQuery produces.
	 */
	public JSONArray getRelatedTables(String ids) throws MIRException {
		return processRequest(makeEntitiesByIdsReq(ids));
	}

	public JSONArray getDataFlowRelations(String ids) throws MIRException {
		return processRequest(makeRelationsReq("DATA_FLOW", ids));
	}

	public JSONArray getInstanceOfRelations(String ids) {
		return processRequest(makeRelationsReq("INSTANCE_OF", ids));
	}

	public JSONArray getFields(String ids) throws MIRException {
		return processRequest(makeEntitiesByIdsReq(ids));
	}

	/** The entities of a type with a value of an attribute, such as the fields of a table. */
	public JSONArray getEntities(String type, String attribute, String value) {
		return processRequest(makeEntitiesReq("type:" + type, attribute + ":" + value));
	}

	/**
	 * Any failure, including a reply that is not a JSON array, is logged and becomes null, and so
	 * does an empty array; callers get null both for errors and for no results.
	 */
	private JSONArray processRequest(String query) {
		JSONArray result = new JSONArray();
		try {
			result = (JSONArray) httpClient.get(query);
		} catch (Exception ex) {
			CLDR_NR.ERR_WRONG_RESPONSE.log();
			return null;
		}

		if (result.size() == 0) {
			return null;
		}
		return result;
	}
	
	/**
	 * creates request for ClouderaAPI
	 * example :
	 * 	.../entities?query=(type:TABLE)%20and%20(sourceType:HDFS)&limit=10000&offset=0
	 * @param conditions - non-empty conditions are wrapped in parentheses and joined with AND. Each element can itself contain an OR condition like sourceType:HDFS%20or%20sourceType:HIVE
	 * @return - request string for ClouderaAPI
	 */
	private String makeEntitiesReq(String... conditions) {
		String query = this.apiUrl + "entities?query=";
		String sepAnd = "";
		for (int i = 0; i < conditions.length; i++) {
			if (!GenericUtils.isNullOrEmpty(conditions[i])) {
				query += sepAnd + "(" + conditions[i] + ")";
				sepAnd = "%20and%20";
			}
		}
		// Example: ("type:TABLE", "") gives apiUrl +
		// "entities?query=(type:TABLE)&limit=10000&offset=0"; only the first page of up to 10000
		// entities is requested.
		query += "&limit=10000&offset=0";
		return query;
	}

	private String makeEntitiesByIdsReq(String... ids) {
		String query = this.apiUrl + "entities";

		String sepAnd = "";
		for (int i = 0; i < ids.length; i++) {
			if (!GenericUtils.isNullOrEmpty(ids[i])) {
				query += sepAnd + ids[i];
				sepAnd = "&";
			}
		}
		// Example: ids "?ids=7&ids=9&" gives apiUrl +
		// "entities?ids=7&ids=9&&limit=10000&offset=0".
		query += "&limit=10000&offset=0";

		return query;
	}

	/**
	 * @param type - DATA_FLOW, INSTANCE_OF, ... and etc
	 * @param ids - non-empty query parts, joined with AND
	 * @return - request string for ClouderaAPI
	 */
	private String makeRelationsReq(String type, String... ids) {
		String query = this.apiUrl + "relations/";

		String sepAnd = "";
		for (int i = 0; i < ids.length; i++) {
			if (!GenericUtils.isNullOrEmpty(ids[i])) {
				query += sepAnd + ids[i];
				sepAnd = "%20and%20";
			}
		}
		if (!type.isEmpty()) {
			// Example: type DATA_FLOW with ids "?entityIds=7&" gives apiUrl +
			// "relations/?entityIds=7&&types=DATA_FLOW"; an empty type adds no type filter.
			query += "&types=" + type;
		}

		return query;
	}

	public String buildEntityIdsQuery(ArrayList<String> ids) {
		StringBuilder query = new StringBuilder();
		query.append("?");

		for (Object id : ids.toArray()) {
			// Each id is followed by "&", so [7, 9] gives "?entityIds=7&entityIds=9&", and an
			// empty list gives just "?".
			query.append("entityIds=" + id.toString() + "&");
		}

		return query.toString();
	}

	public String buildIdsQuery(ArrayList<String> ids) {
		StringBuilder query = new StringBuilder();
		query.append("?");

		for (Object id : ids.toArray()) {
			// Same shape with the "ids" key: [7, 9] gives "?ids=7&ids=9&".
			query.append("ids=" + id.toString() + "&");
		}

		return query.toString();
	}

	public ArrayList<String> extractUniqueEntityIdsFromDataFlowRelations(JSONArray dataFlowRelations) {
		// A JSONArray can be returned as the list because it extends ArrayList; null input yields
		// an empty list.
		JSONArray entityIds = new JSONArray();
		if (dataFlowRelations == null) {
			return entityIds;
		}

		for (Object dataFlowRelationObj : dataFlowRelations.toArray()) {
			JSONObject dfRelation = (JSONObject) dataFlowRelationObj;
			JSONObject targets = (JSONObject) dfRelation.get("targets");
			JSONObject sources = (JSONObject) dfRelation.get("sources");
			if (sources != null) {
				JSONArray ids = (JSONArray) sources.get("entityIds");
				for (Object id : ids) {
					// Each id is kept once, in first-seen order, with a relation's sources before
					// its targets; contains scans the whole list, so cost grows with the square of
					// the id count.
					if (!entityIds.contains(id.toString())) {
						entityIds.add(id.toString());
					}
				}
			}
			if (targets != null) {
				JSONArray ids = (JSONArray) targets.get("entityIds");
				for (Object id : ids) {
					if (!entityIds.contains(id.toString())) {
						entityIds.add(id.toString());
					}
				}
			}
		}

		return entityIds;
	}

	public HashMap<String, String> mapOperationsToTablesByOpExTemplateIdFromInstanceOfRelations(JSONArray tables, JSONArray instanceOfRelations) {
		BLIB.DBG_DEBUG.log("***************************************");
		HashMap<String, String> tablesToOpEx = new HashMap<String, String>();
		for (Object relationObj : instanceOfRelations.toArray()) {
			JSONObject instanceOfRelation = (JSONObject) relationObj;
			JSONObject template = (JSONObject) instanceOfRelation.get("template");
			String templateId = (String) template.get("entityId");

			JSONObject instances = (JSONObject) instanceOfRelation.get("instances");
			JSONArray instancesId = (JSONArray) instances.get("entityIds");
			for (Object instanceIdObj : instancesId) {
				String instanceId = instanceIdObj.toString();
				// Every table whose firstClassParentId equals an instance id is mapped from its
				// identity to that relation's template id; the first template found for a table
				// wins. Both arguments must be non-null, and the tables are scanned once per
				// instance id.
				for (Iterator iterator = tables.iterator(); iterator.hasNext();) {
					JSONObject table = (JSONObject) iterator.next();
					String tableName = table.get("identity").toString();
					String tableFCP = (String) table.get("firstClassParentId");
					if (tableFCP != null && tableFCP.equals(instanceId)) {
						if (tablesToOpEx.get(tableName) == null) {
							BLIB.DBG_DEBUG.log("Mapped: " + tableName + " to " + templateId);
							tablesToOpEx.put(tableName, templateId);
						}
					}
				}
			}
		}
		return tablesToOpEx;
	}

	public ArrayList<String> extractEntityIdsFromFirstClassParentId(JSONArray subOperations) {
		ArrayList<String> result = new ArrayList<String>();

		for (Object subOperationObj : subOperations.toArray()) {
			JSONObject subOperation = (JSONObject) subOperationObj;
			String id = (String) subOperation.get("firstClassParentId");
			// Entries without firstClassParentId are skipped, and duplicates are kept once in
			// first-seen order; the argument must be non-null.
			if (id != null) {
				if (!result.contains(id)) {
					result.add(id);
				}
			}
		}

		return result;
	}

	public ArrayList<String> extractIdentities(JSONArray objects) {
		ArrayList<String> result = new ArrayList<String>();

		// Null yields an empty list; identities are not deduplicated, and every object must carry
		// one.
		if (objects == null) {
			return result;
		}

		for (Object obj : objects.toArray()) {
			JSONObject object = (JSONObject) obj;
			result.add(object.get("identity").toString());
		}

		return result;
	}
}
