/*
 * Builds the JSON-RPC request that creates a FieldList session object in an open document, and
 * reads the new object's handle from the reply.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

/**
 * Creates a session-scoped FieldList object, which lists the fields of the data model with their
 * tags and source tables, and returns its handle.
 */
public class GetTables extends MITI.bridges.qliksense.Import.WebSocketClient.BaseQlikEngineWrapper {
	private long qHandleId;

	public GetTables(long qHandleId) {
		this.qHandleId = qHandleId;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected String prepareRequestInternal(int id) {
		JSONObject fields = new JSONObject();
		fields.put("method", "CreateSessionObject");
		// The handle of the document that the new object is created in.
		fields.put("handle", qHandleId);
		List params = new ArrayList();
		JSONObject param0 = new JSONObject();
		JSONObject qInfo = new JSONObject();
		qInfo.put("qType", "FieldList");
		param0.put("qInfo", qInfo);
		JSONObject qFieldListDef = new JSONObject();
		// Leaves out system and hidden fields, and includes semantic fields and each field's
		// source tables. The layout parsing relies on those source tables to group fields by
		// table.
		qFieldListDef.put("qShowSystem", false);
		qFieldListDef.put("qShowHidden", false);
		qFieldListDef.put("qShowSemantic", true);
		qFieldListDef.put("qShowSrcTables", true);
		param0.put("qFieldListDef", qFieldListDef);
		params.add(param0);
		fields.put("params", params);
		fields.put("jsonrpc", "2.0");
		fields.put("id", id);
		fields.put("outKey", "-1");
		return fields.toJSONString();
	}

	@Override
	protected long parseResponse(JSONObject result) {
		JSONObject qReturn = (JSONObject) result.get("qReturn");
		// A missing qReturn node throws a NullPointerException. The cast assumes that json-simple
		// parsed the handle as a Long.
		return (long) qReturn.get("qHandle");
	}

	@Override
	protected String getRequestName() {
		return "get Tables";
	}
}
