/*
 * Queries the engine's product version with a ProductVersion call on handle -1 rather than on a
 * document handle, and keeps the string returned under qReturn in version.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import org.json.simple.JSONObject;

public class GetProductVersion extends MITI.bridges.qliksense.Import.WebSocketClient.BaseQlikEngineWrapper{

	
	@SuppressWarnings("unchecked")
	@Override
	protected String prepareRequestInternal(int id) {
		JSONObject versions = new JSONObject();
		versions.put("handle", -1);
		versions.put("method", "ProductVersion");
		versions.put("params", new JSONObject());
		versions.put("jsonrpc", "2.0");
		versions.put("id", id);
		return versions.toJSONString();
	}

	public String version = "";
	@Override
	protected long parseResponse(JSONObject result) 
	{
		Object returnNode = (Object)result.get("qReturn");
		// Without qReturn, version keeps its empty default; a non-string qReturn fails the cast.
		if(returnNode != null)
			version = ((String)returnNode);
		return -1;
	}

	@Override
	protected String getRequestName() {
		return "get Version";
	}

}
