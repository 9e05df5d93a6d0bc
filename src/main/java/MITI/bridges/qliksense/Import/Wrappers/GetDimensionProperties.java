/*
 * Reads the properties of one dimension object. The GetProperties request comes from the base, and
 * parseResponse fills a new Dimension from qProp.qInfo.qId and from the qProp.qMetaDef title and
 * description, leaving it in dim.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import MITI.bridges.qliksense.Import.QlikSenseObject.Dimension;

import org.json.simple.JSONObject;

public class GetDimensionProperties extends BaseGetProperties{
	
	public GetDimensionProperties(long qHandleId) 
	{
		this.qHandleId = qHandleId;
	}
	public Dimension dim = null;
	@Override
	protected long parseResponse(JSONObject result) {
		dim = new Dimension();
		JSONObject dimensionJson = (JSONObject)result.get("qProp");
		JSONObject info = (JSONObject)dimensionJson.get("qInfo");
		dim.setqId(info.get("qId").toString());
		JSONObject meta = (JSONObject)dimensionJson.get("qMetaDef");
		dim.setName(meta.get("title").toString());
		dim.setDescription(meta.get("description").toString());
		// Returns -1 because this reply gives no handle to follow.
		return -1;
	}
	@Override
	protected String getRequestName() {
		return "get Dimension properties";
	}
	
		
	

}
