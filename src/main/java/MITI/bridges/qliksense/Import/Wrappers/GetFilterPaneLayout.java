/*
 * Fetches the layout of a filter pane and collects the qId of each child in qChildList.qItems into
 * childIds, in reply order.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class GetFilterPaneLayout  extends BaseGetLayout{

	public GetFilterPaneLayout(long qHandleId){this.qHandleId = qHandleId;}
	
	/**
	 * Never cleared, so a second reply appends to the first.
	 */
	public List<String> childIds = new ArrayList<String>();
	@Override
	protected long parseResponse(JSONObject result) {
		JSONObject layout = (JSONObject)result.get("qLayout");
		JSONObject childList = (JSONObject)layout.get("qChildList");
		JSONArray children = (JSONArray)childList.get("qItems");
		for(Iterator<JSONObject> iterator = children.iterator(); iterator.hasNext();)
		{
			JSONObject child = iterator.next();
			JSONObject qInfo = (JSONObject)child.get("qInfo");
			childIds.add(qInfo.get("qId").toString());
		}
		// Returns -1 because the ids are the only output.
		return -1;
	}
	@Override
	protected String getRequestName() {
		return "get FilterPane Layout";
	}

}
