/*
 * Reads the layout of a measure list object and turns each qItems entry into a Measure stored in
 * measures under its qId, with its title, description and one expression.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import MITI.bridges.qliksense.Import.QlikSenseObject.Measure;

import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class GetMeasuresLayout extends BaseGetLayout {

	public GetMeasuresLayout(long qHandleId){this.qHandleId = qHandleId;}
	public Map<String,Measure> measures = new HashMap<String,Measure>();
	@Override
	protected long parseResponse(JSONObject result) {
		JSONObject layout = (JSONObject)result.get("qLayout");
		JSONObject measureList = (JSONObject)layout.get("qMeasureList");
		JSONArray measuresListItems = (JSONArray)measureList.get("qItems");
		for(Object object : measuresListItems)
		{
			Measure measure = new Measure();
			JSONObject measureJson = (JSONObject)object;
			JSONObject qInfo = (JSONObject)measureJson.get("qInfo");
			measure.setqId(qInfo.get("qId").toString());
			JSONObject meta = (JSONObject)measureJson.get("qMeta");
			measure.setName(meta.get("title").toString());
			measure.description = meta.get("description").toString();
			JSONObject data = (JSONObject)measureJson.get("qData");
			// info holds the definition requested as /qMeasure, so its qDef is the expression
			// text; e.g. an info of {qDef: 'Sum(Sales)'} adds Sum(Sales).
			JSONObject info = (JSONObject)data.get("info");
			measure.addExpression(info.get("qDef").toString());
			// A repeated qId replaces the earlier Measure, and the map is never cleared.
			measures.put(measure.getqId(), measure);
		}
		return qHandleId;
	}

	@Override
	protected String getRequestName() {
		return "get Measures Layout";
	}

}
