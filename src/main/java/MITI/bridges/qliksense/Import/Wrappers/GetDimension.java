/*
 * Asks the engine for the library dimension with id dimId through a GetDimension call on
 * qHandleId, and returns the handle of the found dimension object, read from qReturn.qHandle.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class GetDimension  extends MITI.bridges.qliksense.Import.WebSocketClient.BaseQlikEngineWrapper{

	private long qHandleId;
	
	private String dimId;
	public GetDimension(long qHandleId, String dimId) 
	{
		this.qHandleId=qHandleId;
		this.dimId = dimId;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected String prepareRequestInternal(int id) {
		JSONObject object = new JSONObject();
		object.put("method", "GetDimension");
		object.put("handle", qHandleId);
		List params = new ArrayList();
		JSONObject param = new JSONObject();
		param.put("qId", dimId);
		params.add(param);
		object.put("params", params);
		object.put("jsonrpc", "2.0");
		object.put("id", id);
		object.put("outKey", "-1");
		// json-simple escapes '/' as '\/', and the replace turns it back; e.g. an id 'a/b' goes
		// out as "a/b".
		return object.toJSONString().replace("\\/", "/");
	}

	@Override
	protected long parseResponse(JSONObject result) {
		JSONObject returnNode = (JSONObject)result.get("qReturn");
		// The cast expects qHandle to be parsed as an integer; a missing qReturn or qHandle
		// throws.
		return (long)returnNode.get("qHandle");
	}

	@Override
	protected String getRequestName() {
		return "get Dimension";
	}

}
