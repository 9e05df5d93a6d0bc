/*
 * Creates a session object of type DimensionList on the document handle so the engine lists its
 * dimensions, and returns the new list object's handle from qReturn.qHandle.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class GetDimensions extends MITI.bridges.qliksense.Import.WebSocketClient.BaseQlikEngineWrapper{

	private long qHandleId;
	public GetDimensions(long qHandleId){this.qHandleId=qHandleId;}
	
	@SuppressWarnings("unchecked")
	@Override
	protected String prepareRequestInternal(int id) {
		JSONObject dimension = new JSONObject();
		dimension.put("method", "CreateSessionObject");
		dimension.put("handle", qHandleId);
		List params = new ArrayList();
		JSONObject param0 = new JSONObject();
		JSONObject qInfo = new JSONObject();
		qInfo.put("qType", "DimensionList");
		param0.put("qInfo", qInfo);
		JSONObject qDimensionListDef = new JSONObject();
		// qData maps each output key to a property path in every dimension; e.g. grouping reads
		// /qDim/qGrouping and info reads /qDimInfos. These keys are the ones the dimension layout
		// parser looks up.
		JSONObject qData = new JSONObject();
		qData.put("title", "/title");
		qData.put("tags", "/tags");
		qData.put("grouping", "/qDim/qGrouping");
		qData.put("info", "/qDimInfos");
		qDimensionListDef.put("qData", qData);
		qDimensionListDef.put("qType", "dimension");
		param0.put("qDimensionListDef", qDimensionListDef);
		params.add(param0);
		dimension.put("params", params);
		dimension.put("jsonrpc", "2.0");
		dimension.put("id", id);
		dimension.put("outKey", "-1");
		// Undoes json-simple's '\/' escaping so the paths are sent as written.
		return dimension.toJSONString().replace("\\/", "/");	
	}

	@Override
	protected long parseResponse(JSONObject result) {
		JSONObject qReturn = (JSONObject)result.get("qReturn");
		return (long)qReturn.get("qHandle");
	}

	@Override
	protected String getRequestName() {
		return "get Dimensions";
	}
	
	

}
