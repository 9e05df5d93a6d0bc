/*
 * Opens a document object by id with a GetObject call on qHandleId and returns the opened object's
 * handle from qReturn.qHandle.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import org.json.simple.JSONObject;

public class GetObject  extends MITI.bridges.qliksense.Import.WebSocketClient.BaseQlikEngineWrapper{

	private long qHandleId;
	private String objectId;
	public GetObject(long qHandleId, String objectId) 
	{
		this.qHandleId = qHandleId;
		this.objectId = objectId;
	}
	@SuppressWarnings("unchecked")
	@Override
	protected String prepareRequestInternal(int id) {
		JSONObject object = new JSONObject();
		object.put("method", "GetObject");
		object.put("handle", qHandleId);
		// params is sent as an object naming qId, not as an array as in GetDimension; e.g. the id
		// 'abc' gives params {"qId":"abc"}.
		JSONObject params = new JSONObject();
		params.put("qId", objectId);
		object.put("params", params);
		object.put("outKey", "-1");
		object.put("jsonrpc", "2.0");
		object.put("id", id);
		return object.toJSONString();
	}

	@Override
	protected long parseResponse(JSONObject result) {
		JSONObject returnNode = (JSONObject)result.get("qReturn");
		return (long)returnNode.get("qHandle");
	}

	@Override
	protected String getRequestName() {
		return "get Object";
	}
	
}
