/*
 * Reads the layout of a dimension list object and turns each qItems entry into a Dimension stored
 * in dims under its qId. For each item it takes the id, title and description, marks grouping when
 * qData.grouping is H, and adds each info entry's qName as an expression.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import MITI.bridges.qliksense.Import.QlikSenseObject.Dimension;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class GetDimensionsLayout extends BaseGetLayout{

	public GetDimensionsLayout(long qHandleId){
		this.qHandleId = qHandleId;}
	
	public Map<String,Dimension> dims = new HashMap<String,Dimension>();
	@Override
	protected long parseResponse(JSONObject result) {
		JSONObject layout = (JSONObject)result.get("qLayout");
		JSONObject dimensionList = (JSONObject)layout.get("qDimensionList");
		JSONArray dimensions = (JSONArray)dimensionList.get("qItems");
		for(Object object : dimensions)
		{
			Dimension dim = new Dimension();
			JSONObject dimension = (JSONObject)object;
			JSONObject qInfo = (JSONObject)dimension.get("qInfo");
			dim.setqId(qInfo.get("qId").toString());
			JSONObject meta = (JSONObject)dimension.get("qMeta");
			dim.setName(meta.get("title").toString());
			dim.setDescription(meta.get("description").toString());
			JSONObject data = (JSONObject)(dimension.get("qData"));
			// Only the exact value H sets grouping; any other value leaves the flag untouched, and
			// a missing grouping key throws on toString.
			if(data.get("grouping").toString().equals("H"))
				dim.setGrouping(true);
			JSONArray infos = (JSONArray)data.get("info");
			// Adds one expression per info entry, in array order; e.g. two infos named Year and
			// Month give the expressions Year, then Month.
			for(Iterator<JSONObject> iterator = infos.iterator(); iterator.hasNext();)
			{
				JSONObject info = iterator.next();
				dim.addExpression(info.get("qName").toString());
			}
			// A repeated qId replaces the earlier Dimension.
			dims.put(dim.getqId(),dim); //maybe a UUID that does not vary is a better solution?
		}
		return qHandleId;
	}
	@Override
	protected String getRequestName() {
		return "get Dimension Layout";
	}
	
	
	

}
