/*
 * Creates a SheetList session object on the document handle and returns its handle from
 * qReturn.qHandle. The qAppObjectListDef selects objects of type sheet and maps output keys to
 * property paths; e.g. title comes from /qMetaDef/title and cells from /cells.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class GetSheets extends MITI.bridges.qliksense.Import.WebSocketClient.BaseQlikEngineWrapper{

	private long qHandleId;
	public GetSheets(long qHandleId){this.qHandleId = qHandleId;}
	@SuppressWarnings("unchecked")
	@Override
	protected String prepareRequestInternal(int id)
	{
		JSONObject sheets = new JSONObject();
		sheets.put("method", "CreateSessionObject");
		sheets.put("handle", qHandleId);
		sheets.put("name", "SHEETLIST");
		List params = new ArrayList();
		JSONObject param0 = new JSONObject();
		JSONObject qInfo = new JSONObject();
		qInfo.put("qType", "SheetList");
		param0.put("qInfo", qInfo);
		JSONObject qAppObjectListDef = new JSONObject();
		// cells is the key the sheet layout parser reads to get each sheet's placed objects.
		JSONObject qData = new JSONObject();
		qData.put("title", "/qMetaDef/title");
		qData.put("description", "/qMetaDef/description");
		qData.put("thumbnail", "/thumbnail");
		qData.put("cells", "/cells");
		qData.put("rank", "/rank");
		qData.put("columns", "/columns");
		qData.put("rows", "/rows");
		qAppObjectListDef.put("qData", qData);
		qAppObjectListDef.put("qType", "sheet");
		param0.put("qAppObjectListDef", qAppObjectListDef);
		params.add(param0);
		sheets.put("params", params);
		sheets.put("jsonrpc", "2.0");
		sheets.put("id", id);
		sheets.put("outKey", "-1");
		// Restores the '/' characters escaped by json-simple, so the paths reach the engine as
		// written.
		return sheets.toJSONString().replace("\\/", "/");	
	}
		

	@Override
	protected long parseResponse (JSONObject result)
	{
		JSONObject returnNode = (JSONObject)result.get("qReturn");
		return (long)returnNode.get("qHandle");
	}

	@Override
	protected String getRequestName() {
		return "get Sheets";
	}

}
