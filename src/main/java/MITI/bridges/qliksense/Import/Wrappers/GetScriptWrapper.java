/*
 * Fetches the load script of the document on docHandleId with a GetScript call and stores the
 * qScript text in script. parseResponse returns that same document handle.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class GetScriptWrapper extends MITI.bridges.qliksense.Import.WebSocketClient.BaseQlikEngineWrapper{

	private long qHandleId;
	
	public GetScriptWrapper(long docHandleId) 
	{
		qHandleId = docHandleId;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected String prepareRequestInternal(int id) {
		JSONObject script = new JSONObject();
		script.put("method", "GetScript");
		script.put("handle", qHandleId);
		List params = new ArrayList();
		script.put("params", params);
		script.put("jsonrpc", "2.0");
		script.put("id", id);
		return script.toJSONString();
	}

	/**
	 * Null until a reply is parsed, and null again if the reply lacks qScript.
	 */
	public String script;
	@Override
	protected long parseResponse(JSONObject result) {
		script = (String)result.get("qScript");;
		return qHandleId;
	}

	@Override
	protected String getRequestName() {
		return "get Script";
	}

}
