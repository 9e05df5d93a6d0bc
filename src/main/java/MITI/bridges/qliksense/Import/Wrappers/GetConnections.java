/*
 * Lists the data connections of the document behind qHandleId. The request is a GetConnections
 * call with empty params, and parseResponse turns each qConnections entry into a Connection kept
 * in the public connections map. The map is never cleared, so a second parse adds to the first.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import MITI.bridges.qliksense.Import.QlikSenseObject.Connection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class GetConnections extends MITI.bridges.qliksense.Import.WebSocketClient.BaseQlikEngineWrapper{

	
	private long qHandleId;
	public GetConnections(long qHandleId) 
	{
		this.qHandleId = qHandleId;
	}
	/**
	 * Keyed by lower-cased qName, so names that differ only in case collide and the later entry
	 * replaces the earlier one; e.g. 'Sales' and 'SALES' both map to 'sales'.
	 */
	public Map<String,Connection> connections = new HashMap<String, Connection>();
	@SuppressWarnings("unchecked")
	@Override
	protected String prepareRequestInternal(int id) {
		JSONObject connections = new JSONObject();
		connections.put("method", "GetConnections");
		connections.put("handle", qHandleId);
		List params = new ArrayList();
		connections.put("params", params);
		return connections.toJSONString();
	}

	@Override
	protected long parseResponse (JSONObject connectionListJson)
	{
		JSONArray connectionList = (JSONArray)connectionListJson.get("qConnections");
		for (Object con : connectionList)
		{
			Connection conn = new Connection();
			JSONObject connectionJson = (JSONObject)con;
			conn.setqId(connectionJson.get("qId").toString());
			conn.setName(connectionJson.get("qName").toString());
			conn.setqConnectionString(connectionJson.get("qConnectionString").toString());
			conn.setqType(connectionJson.get("qType").toString());
			connections.put(connectionJson.get("qName").toString().toLowerCase(), conn);
		}
		// Returns the handle it was built with, not a new one.
		return qHandleId;
	}
	@Override
	protected String getRequestName() {
		return "get Connections";
	}

}
