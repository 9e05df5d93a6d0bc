/*
 * Reads the layout of a sheet list object and builds one Sheet per qItems entry, in reply order,
 * with its id, title and description. Each Sheet gets one SheetObject per entry of its
 * qData.cells. It returns the handle it was built with.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import MITI.bridges.qliksense.Import.QlikSenseObject.Sheet;
import MITI.bridges.qliksense.Import.QlikSenseObject.SheetObject;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class GetSheetsLayout extends BaseGetLayout {

	public GetSheetsLayout(long qHandleId){this.qHandleId = qHandleId;}
	public List<Sheet> sheets = new ArrayList<Sheet>();
	@Override
	protected long parseResponse(JSONObject result) {
		JSONObject layout = (JSONObject)result.get("qLayout");
		JSONObject appObjectList = (JSONObject)layout.get("qAppObjectList");
		JSONArray sheetObjects = (JSONArray)appObjectList.get("qItems");
		for(Object object :sheetObjects)
		{
			Sheet sheet = new Sheet();
			JSONObject sheetJson = (JSONObject)object;
			sheet.setqId(((JSONObject)sheetJson.get("qInfo")).get("qId").toString());
			JSONObject meta = (JSONObject)sheetJson.get("qMeta");
			sheet.setName(meta.get("title").toString());
			sheet.setDescription(meta.get("description").toString());
			JSONObject data = (JSONObject)sheetJson.get("qData");
			// A sheet with no cells array throws in the loop, while an empty array gives a sheet
			// with no objects.
			JSONArray cells =(JSONArray) data.get("cells");
			for(Object cell :cells)
			{ 
				SheetObject sheetObject = new SheetObject();
				JSONObject cellJson = (JSONObject)cell;
				String name = cellJson.get("name").toString();
				String type = cellJson.get("type").toString();
				// col and row go through toString and parseInt, so an integer 3 gives 3, and a
				// non-integer such as 3.5 throws NumberFormatException.
				sheetObject.col = Integer.parseInt(cellJson.get("col").toString());
				sheetObject.row = Integer.parseInt(cellJson.get("row").toString());
				// The cell's name becomes the SheetObject's qId.
				sheetObject.setqId(name);
				sheetObject.setType(type);
				sheet.sheetObjects.add(sheetObject);
			}
			sheets.add(sheet);
		}
		return qHandleId;
	}
	@Override
	protected String getRequestName() {
		return "get Sheets Layout";
	}
	

}
