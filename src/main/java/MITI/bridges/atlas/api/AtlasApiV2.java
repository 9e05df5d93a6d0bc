/*
 * Reads lineage through the Atlas v2 REST API. Paged POST basic searches collect process entities
 * into processesArray. loadDatasetsEntities then fetches every referenced input and output with
 * batched bulk GETs, filling datasetsArray and the referred-entity map used for column names. Each
 * process finally becomes an AtlasProcess with datasets resolved by guid. The steps must run in
 * this order because each reads fields filled by the previous one, and all three fields are
 * appended to on every call.
 */
package MITI.bridges.atlas.api;

import MITI.MIRException;
import MITI.bridges.atlas.GenericUtils;
import MITI.bridges.atlas.builders.BuilderBase;
import MITI.bridges.atlas.metadata.objects.AtlasProcess;
import MITI.bridges.atlas.metadata.objects.Dataset;
import MITI.messages.MIRModelBridge.BLIB;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class AtlasApiV2 extends AbstractAtlasApi {
  private String bulkEntityUrl;
  private String basicSerachUrl;

  public AtlasApiV2(String urlPath, String login, String passwd, String processTypesParam, String dataModelPath, String krbFilePath, String krbLoginPath, int limit) throws MIRException {
		super(urlPath, login, passwd, processTypesParam, dataModelPath, krbFilePath, krbLoginPath, limit);
		String url = urlPath + ((urlPath.endsWith("/") ? "" : "/")) + "api/atlas/v2/";
		basicSerachUrl = url + "search/basic";
		bulkEntityUrl = url + "entity/bulk?";
	}

	/**
	 * Builds a fresh request body for each page with limit, offset, type name and the extra
	 * attributes needed later. Paging stops at the first response with no or an empty "entities"
	 * array; with a limit of 50, offsets 0, 50, 100 and so on are requested.
	 */
	private JSONArray getAllTruncatedResults(String url,String requestedType) throws MIRException {
		JSONArray result = new JSONArray();
		JSONArray respnce;

		for (int i = 0;; i += requestLimit) {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("limit", requestLimit);
			jsonObj.put("offset", i);
			jsonObj.put("typeName", requestedType);
			JSONArray attrArr = new JSONArray();
			attrArr.add("inputs");
			attrArr.add("outputs");
			attrArr.add("qualifiedName");
			attrArr.add("queryText");
			attrArr.add("typeName");
			attrArr.add("commandlineOpts");
			jsonObj.put("attributes",attrArr);

			String postUrl = url;
			BLIB.DBG_DEBUG.log("POST:" + postUrl + " :: " + jsonObj.toJSONString());
			respnce = (JSONArray) ((JSONObject) this.httpClient.post(postUrl, jsonObj.toString())).get("entities");
			if(respnce == null || respnce.isEmpty()) break;
			result.addAll(respnce);
		}
		return result;
	}

	/**
	 * entityesGuids arrives without its leading "&", so the URL becomes e.g.
	 * "…/entity/bulk?&guid=a&guid=b".
	 */
	private JSONObject getResult(String url, String entityesGuids) throws MIRException {
    url += "&" + entityesGuids;
    BLIB.DBG_DEBUG.log(url);
		return (JSONObject)this.httpClient.get(url);
	}

	JSONArray datasetsArray = new JSONArray();
	JSONObject datasetsReferencedEntitiesArray = new JSONObject();
	JSONArray processesArray = new JSONArray();

  @Override
  public ArrayList<AtlasProcess> resolveProcesses() throws MIRException {

    // With no filter, one search on the Process type is made. Otherwise one paged search runs per
    // requested type name and the results are concatenated.
    if (isAllProcessesLoaded) {
      processesArray.addAll(getAllTruncatedResults(basicSerachUrl, "Process"));
    } else {
      for (String type : processTypes) {
        processesArray.addAll(getAllTruncatedResults(basicSerachUrl, type));
      }
    }

    if (processesArray != null) {
      loadDatasetsEntities();
    }

    ArrayList<AtlasProcess> result = new ArrayList<AtlasProcess>();
    if (processesArray != null) {
      for (Object obj : processesArray.toArray()) {
        putIfNotNull(result, resolveProcess((JSONObject) obj));
      }
    }
    return result;
  }

	/**
	 * Collects the guid of every input and output of every process, duplicates included, and
	 * fetches them in groups of at most requestLimit.
	 */
	private void loadDatasetsEntities() throws MIRException {
		StringBuilder entityesGuids = new StringBuilder();
		JSONArray dataSetsShortEntities = new JSONArray();
		for (Object processJson : processesArray.toArray()) {
			JSONObject attrJson = (JSONObject) ((JSONObject) processJson).get("attributes");
			dataSetsShortEntities.addAll(GenericUtils.getEmptyIfNull((JSONArray) attrJson.get("inputs")));
			dataSetsShortEntities.addAll(GenericUtils.getEmptyIfNull((JSONArray) attrJson.get("outputs")));
		}

		int counter = 0;
		// The batch size is the smaller of the limit and the guid count. With 250 guids and a
		// limit of 100, two full batches are sent in the loop and the remaining 50 after it. With
		// 30 guids, one batch of 30 is sent and counter ends at 0. With no guids, nothing is
		// requested.
		int batchSize = requestLimit >= dataSetsShortEntities.size() ? dataSetsShortEntities.size() : requestLimit;
		for(Object dataSetsShortEntity : dataSetsShortEntities.toArray()) {
			JSONObject dataSetShortEntity = (JSONObject)dataSetsShortEntity;
			entityesGuids.append("&guid=");
			entityesGuids.append(dataSetShortEntity.get("guid"));
			if((++counter) == batchSize) {

			  // Removes the "&" before the first guid parameter.
			  JSONObject datasets = getResult(bulkEntityUrl, entityesGuids.toString().substring(1));
				datasetsArray.addAll((JSONArray)datasets.get("entities"));
				// referredEntities maps guid to entity; resolveDataSet reads column names from it.
				datasetsReferencedEntitiesArray.putAll((JSONObject)datasets.get("referredEntities"));

				counter = 0;
				entityesGuids = new StringBuilder();
			}
		}
		// fetch the last, incomplete batch
		if (counter > 0) {
			JSONObject datasets = getResult(bulkEntityUrl, entityesGuids.toString().substring(1));
			datasetsArray.addAll((JSONArray)datasets.get("entities"));
			datasetsReferencedEntitiesArray.putAll((JSONObject)datasets.get("referredEntities"));
		}
	}
	/**
	 * Only column lineage is filtered here; type filtering already happened in the search
	 * requests. Dataset lookups read datasetsArray, so loadDatasetsEntities must have run first.
	 */
	private AtlasProcess resolveProcess(JSONObject processJson) {
		String typeName = processJson.get("typeName").toString();
		if (BuilderBase.AtlasTypes.hive_column_lineage.isEqual(typeName)) return null;
		JSONObject attrJson = (JSONObject) processJson.get("attributes");

  	AtlasProcess process = new AtlasProcess(attrJson.get("name").toString(), attrJson.get("qualifiedName").toString(), typeName, processJson.get("guid").toString(), processJson.get("status").toString());
  	process.setCommandlineOptions((JSONObject) attrJson.get("commandlineOpts"));


    for (Object obj : GenericUtils.getEmptyIfNull((JSONArray) attrJson.get("outputs")).toArray()){
      process.addOutput(resolveDataSet(getEntityById(((JSONObject)obj).get("guid").toString(), datasetsArray), process));
    }
    for (Object obj : GenericUtils.getEmptyIfNull((JSONArray) attrJson.get("inputs")).toArray()){
      process.addInput(resolveDataSet(getEntityById(((JSONObject)obj).get("guid").toString(), datasetsArray), process));
    }

    return process;
  }

  /**
   * Same column rule as in the v1 reader. Here, though, entity columns are guid references
   * resolved through the referred-entity map. References missing from the map are skipped without
   * using a position, and a missing qualifiedName becomes an empty path.
   */
  private Dataset resolveDataSet(JSONObject entityJSON, AtlasProcess process) {
    Dataset ds = null;
    String columnList = null;

    JSONObject attrJson = (JSONObject) entityJSON.get("attributes");
    String path = GenericUtils.toStringOrDefault(attrJson.get("qualifiedName"), "");
    String name = attrJson.get("name").toString();
    String originalKey = entityJSON.get("guid").toString();
    String targetType = entityJSON.get("typeName").toString();

    ds = new Dataset(name, path, targetType, originalKey, null);

    JSONObject processOptions = process.getCommandlineOptions();
    if(processOptions!=null) {
      ds.setDbTable(GenericUtils.toStringOrDefault(processOptions.get("db.table"), ""));
      columnList = GenericUtils.toStringOrDefault(processOptions.get("db.column.list"), null);
    }

    if(columnList == null) {
      short i = 1;
      for(Object colID : GenericUtils.getEmptyIfNull((JSONArray)attrJson.get("columns")).toArray()) {
        String guid = ((JSONObject)colID).get("guid").toString();
        JSONObject column = (JSONObject)datasetsReferencedEntitiesArray.get(guid);
        if(column!=null) {
          ds.addColumn(((JSONObject)column.get("attributes")).get("name").toString(), i++);
        }
      }
    } else {
      short i = 1;
      for(String col : columnList.split(",")) {
        if(!col.equals(""))
          ds.addColumn(col, i++);
      }
    }
    return ds;
  }

  /**
   * Linear scan on the top-level guid. Duplicate entries from repeated bulk fetches are harmless
   * because the first match is returned.
   */
  private JSONObject getEntityById(String guid, JSONArray entities) {
	  if(entities == null || guid == null) return null;

    for(Object en : entities.toArray()) {
      JSONObject entity = (JSONObject)en;
      if(guid.equals(entity.get("guid").toString()))
      return entity;
    }
    return null;
  }
}
