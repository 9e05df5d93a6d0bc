/*
 * Builds the OpenDoc request for a document name or a file's absolute path, and reads the new
 * document's handle from the reply.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

/**
 * Opens a document on the engine, an app by its id or a .qvf file by its path, and yields the
 * document's handle.
 */
public class OpenDocWrapper extends MITI.bridges.qliksense.Import.WebSocketClient.BaseQlikEngineWrapper {

	private String docName;

	public OpenDocWrapper(File document) {
		this.docName = document.getAbsolutePath();
	}

	public OpenDocWrapper(String docName) {
		this.docName = docName;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected String prepareRequestInternal(int id) {
		JSONObject openDoc = new JSONObject();
		openDoc.put("method", "OpenDoc");
		// Handle -1 addresses the engine's global object, which opens documents.
		openDoc.put("handle", -1);
		List params = new ArrayList();
		params.add(docName);
		openDoc.put("params", params);
		openDoc.put("outKey", -1);
		openDoc.put("jsonrpc", "2.0");
		openDoc.put("id", id);
		// json-simple escapes forward slashes as a backslash followed by a slash. Undoing that
		// sends paths and ids with plain slashes.
		return openDoc.toJSONString().replace("\\/", "/");
	}

	@Override
	protected long parseResponse(JSONObject result) {
		JSONObject returnNode = (JSONObject) result.get("qReturn");
		// The cast assumes the handle was parsed as a Long. A missing qReturn throws a
		// NullPointerException.
		return (long) returnNode.get("qHandle");
	}

	@Override
	protected String getRequestName() {
		return "open Document";
	}
}
