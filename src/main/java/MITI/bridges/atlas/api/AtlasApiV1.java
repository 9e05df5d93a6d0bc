/*
 * Reads lineage through the Atlas v1 DSL search API. Paged GET queries fetch processes with their
 * inputs and with their outputs into the tables cache, then fetch the processes themselves. Each
 * process becomes an AtlasProcess whose input and output Datasets are found by id in that cache.
 * Processes that are column lineage, DELETED, or of an unrequested type are dropped.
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

public class AtlasApiV1 extends AbstractAtlasApi{

  /**
   * Ends in "?" so that limit, offset and query parameters can be appended directly.
   */
  private String dslSerachUrl;
  private String processTypeQueryParam = "Process";

  public AtlasApiV1(String urlPath, String login, String passwd, String processTypesParam, String dataModelPath, String krbFilePath, String krbLoginPath, int limit) throws MIRException {
    super(urlPath, login, passwd, processTypesParam, dataModelPath, krbFilePath, krbLoginPath, limit);
    String url = urlPath + ((urlPath.endsWith("/") ? "" : "/")) + "api/atlas/";
    dslSerachUrl = url + "discovery/search/dsl?";

  }

  /**
   * Pages through results by raising the offset by requestLimit until a page has no or an empty
   * "results" array. With a limit of 100, offsets 0, 100 and 200 are requested when the third page
   * is empty. queryString is inserted as given, so callers pre-encode spaces as %20.
   */
  private JSONArray getAllTruncatedResults(String queryString) throws MIRException {
    JSONArray result = new JSONArray();
    JSONArray responce;
    for (int i = 0;; i += requestLimit) {
      String url = dslSerachUrl + "limit=" + requestLimit + "&offset=" + i + "&query=" + queryString;
      BLIB.DBG_DEBUG.log(url);
      responce = (JSONArray)((JSONObject)this.httpClient.get(url)).get("results");
      if(responce == null || responce.isEmpty()) break;
      result.addAll(responce);
    }
    return result;
  }

  /**
   * Entities from the inputs and outputs queries; getEntityById searches it. Each resolveProcesses
   * call appends to it.
   */
  JSONArray tables = new JSONArray();

  @Override
  public ArrayList<AtlasProcess> resolveProcesses() throws MIRException {

    // Must run before the processes are resolved, because dataset lookups in resolveProcess read
    // tables.
    tables.addAll(getAllTruncatedResults(processTypeQueryParam + ",%20inputs"));
    tables.addAll(getAllTruncatedResults(processTypeQueryParam + ",%20outputs"));

    JSONArray processes;
    ArrayList<AtlasProcess> result = new ArrayList<AtlasProcess>();

     processes = getAllTruncatedResults(processTypeQueryParam);
     if(processes!=null)
        for(Object obj: processes.toArray()) {

          putIfNotNull(result, resolveProcess((JSONObject)obj));
        }
    return result;
  }

  /**
   * Returns null, which putIfNotNull skips, for column lineage, for DELETED processes, and for
   * types outside a given filter.
   */
  private AtlasProcess resolveProcess(JSONObject processJson) {


    String processType = ((JSONObject)processJson.get("$id$")).get("$typeName$").toString();
    String state = ((JSONObject)processJson.get("$id$")).get("state").toString();

    if (BuilderBase.AtlasTypes.hive_column_lineage.isEqual(processType) ||
            state.equals("DELETED") ||
            (!isAllProcessTypesLoaded() && !isProcessTypeRequested(processType))) {
      return null;
    }

      // The v1 response supplies no qualified name here, so null is passed for it.
      AtlasProcess process = new AtlasProcess(processJson.get("name").toString(), null, processType, ((JSONObject)processJson.get("$id$")).get("id").toString(),state);
      process.setCommandlineOptions((JSONObject)processJson.get("commandlineOpts"));


      for(Object obj: GenericUtils.getEmptyIfNull((JSONArray)processJson.get("outputs")).toArray()) {
          process.addOutput(resolveDataSet(getEntityById(((JSONObject)obj).get("id").toString(), tables), process));
      }

      for(Object obj: GenericUtils.getEmptyIfNull((JSONArray)processJson.get("inputs")).toArray()) {
          process.addInput(resolveDataSet(getEntityById(((JSONObject)obj).get("id").toString(), tables), process));
        }

      return process;
  }

  /**
   * Builds a Dataset for one process input or output. A db.column.list in the process command-line
   * options replaces the entity's own columns.
   */
  private Dataset resolveDataSet(JSONObject entityJSON, AtlasProcess process) {
    Dataset ds = null;
    String columnList = null;

    String path = entityJSON.get("qualifiedName").toString();
    String name = entityJSON.get("name").toString();
    String originalKey = ((JSONObject)entityJSON.get("$id$")).get("id").toString();
    String targetType = ((JSONObject)entityJSON.get("$id$")).get("$typeName$") .toString();

    ds =new Dataset(name, path, targetType, originalKey, null);

    JSONObject processOptions = process.getCommandlineOptions();
    if(processOptions!=null) {
      // A missing db.table option is stored as an empty string.
      ds.setDbTable(GenericUtils.toStringOrDefault(processOptions.get("db.table"), ""));
      columnList = GenericUtils.toStringOrDefault(processOptions.get("db.column.list"), null);
    }
    // Without an option list, columns are numbered from 1 in the order of the entity's columns
    // array; null entries are skipped without using a number.
    if(columnList == null) {
      short i = 1;
      for(Object colID : GenericUtils.getEmptyIfNull((JSONArray)entityJSON.get("columns")).toArray()) {
          JSONObject column = (JSONObject)colID;
          if(column!=null) {
            ds.addColumn(column.get("name").toString(), i++);
          }
        }
    } else {
      // Empty tokens are skipped without using a position, so "a,,b" gives a=1 and b=2.
      short i = 1;
      for(String col : columnList.split(",")) {
        if(!col.equals(""))
          ds.addColumn(col, i++);
      }
    }
    return ds;
  }

  /**
   * Linear scan on the $id$.id value; the first match wins, and null is returned when nothing
   * matches.
   */
  private JSONObject getEntityById(String guid, JSONArray entities) {
    if(entities == null || guid == null) return null;

    for(Object e: entities.toArray()) {
      JSONObject entity = (JSONObject)e;
      if(guid.equals(((JSONObject)entity.get("$id$")).get("id").toString()))
        return entity;
    }

    return null;
  }
}
