/*
 * Creates a MeasureList session object on the document handle and returns its new handle from
 * qReturn.qHandle. The definition asks for the title, the tags and the whole qMeasure of each
 * measure, the last one under the key info.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class GetMeasures extends MITI.bridges.qliksense.Import.WebSocketClient.BaseQlikEngineWrapper {

	private long qHandleId;
	public GetMeasures(long qHandleId)
	{
		this.qHandleId=qHandleId;
	}
	@SuppressWarnings("unchecked")
	@Override
	protected String prepareRequestInternal(int id) {
		JSONObject measure = new JSONObject();
		// Unlike GetDimensions, this request sends no jsonrpc, id or outKey members, but it adds a
		// name member.
		measure.put("name", "MEASURELIST");
		measure.put("method", "CreateSessionObject");
		measure.put("handle", qHandleId);
		List params = new ArrayList();
		JSONObject param0 = new JSONObject();
		JSONObject qInfo = new JSONObject();
		qInfo.put("qType", "MeasureList");
		param0.put("qInfo", qInfo);
		JSONObject qMeasureListDef = new JSONObject();
		JSONObject qData = new JSONObject();
		qData.put("title", "/title");
		qData.put("tags", "/tags");
		qData.put("info", "/qMeasure");
		qMeasureListDef.put("qData", qData);
		qMeasureListDef.put("qType", "measure");
		param0.put("qMeasureListDef", qMeasureListDef);
		params.add(param0);
		measure.put("params", params);
		// Restores the '/' characters that json-simple escapes, so the paths stay as written.
		return measure.toJSONString().replace("\\/", "/");
	}

	@Override
	protected long parseResponse(JSONObject result) {
		JSONObject qReturn = (JSONObject)result.get("qReturn");
		return (long)qReturn.get("qHandle");
	}

	@Override
	protected String getRequestName() {
		return "get Measures";
	}

}
