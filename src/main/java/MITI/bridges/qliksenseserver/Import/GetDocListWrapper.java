/*
 * Builds the GetDocList JSON-RPC request for the Qlik engine and turns the reply's qDocList into
 * Document objects. It collects them in the public documents list, which the caller reads after
 * sending the request.
 */
package MITI.bridges.qliksenseserver.Import;

import MITI.bridges.qliksense.Import.Document;
import MITI.bridges.qliksense.Import.WebSocketClient.BaseQlikEngineWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class GetDocListWrapper extends BaseQlikEngineWrapper {

    public List<Document> documents = new ArrayList<>();

    @Override
    protected String prepareRequestInternal(int reqId) {
        JSONObject json = new JSONObject();
        json.put("method", "GetDocList");
        json.put("handle", -1);
        json.put("params", new ArrayList<String>());
        json.put("outKey", -1);
        json.put("jsonrpc", "2.0");
        json.put("id", reqId);

        return json.toJSONString();
    }

    @Override
    protected String getRequestName() {
        return "get list of Documents";
    }

    @Override
    protected long parseResponse(JSONObject recvJson) {
        // A reply without qDocList leaves documents unchanged. Each entry adds one Document, so
        // repeated replies accumulate in the same list.
        JSONArray qDocList = ((JSONArray) recvJson.get("qDocList"));
        if (qDocList != null) {
            for (Object qDocInfo : qDocList) {
                Document document = new Document();
                JSONObject qDocInfoJson = (JSONObject) qDocInfo;
                document.id = (String) qDocInfoJson.get("qDocId");
                document.name = (String) qDocInfoJson.get("qDocName");
                document.modifiedDate = (String) ((JSONObject) qDocInfoJson.get("qMeta")).get("modifiedDate");
                documents.add(document);
            }
        }

        return -1;
    }
}
