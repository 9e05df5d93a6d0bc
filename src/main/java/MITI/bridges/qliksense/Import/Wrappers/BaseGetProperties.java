/*
 * Base for property fetches. It sends GetProperties on qHandleId with an empty params object and
 * no jsonrpc or id members, and subclasses parse the reply.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import org.json.simple.JSONObject;

public abstract class BaseGetProperties extends MITI.bridges.qliksense.Import.WebSocketClient.BaseQlikEngineWrapper{
	@Override
	protected abstract long parseResponse(JSONObject result);

	protected long qHandleId;
	@SuppressWarnings("unchecked")
	@Override
	protected String prepareRequestInternal(int id) {
		JSONObject object = new JSONObject();
		object.put("method", "GetProperties");
		object.put("handle", qHandleId);
		object.put("params", new JSONObject());
		return object.toJSONString();
	}
}
