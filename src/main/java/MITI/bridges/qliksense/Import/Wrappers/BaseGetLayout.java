/*
 * Base for layout fetches. It builds a JSON-RPC 2.0 GetLayout call with empty params on the handle
 * in qHandleId, and each subclass parses the layout reply.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public abstract class BaseGetLayout  extends MITI.bridges.qliksense.Import.WebSocketClient.BaseQlikEngineWrapper{

	@Override
	protected abstract long parseResponse(JSONObject result);

	/**
	 * Subclass constructors set this before prepareRequestInternal runs, and it is sent as the
	 * request's handle.
	 */
	protected long qHandleId;
	@SuppressWarnings("unchecked")
	@Override
	protected String prepareRequestInternal(int id) {
		JSONObject sheets = new JSONObject();
		sheets.put("method", "GetLayout");
		sheets.put("handle", qHandleId);
		List params = new ArrayList();
		sheets.put("params", params);
		sheets.put("outKey", "-1");
		sheets.put("jsonrpc", "2.0");
		sheets.put("id", id);
		return sheets.toJSONString();
	}

}
