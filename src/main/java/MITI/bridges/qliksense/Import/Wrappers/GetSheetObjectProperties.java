/*
 * Reads the properties of one sheet object and copies them into the SheetObject given at
 * construction. From qProp it takes the title (unless isChild is set), any markdown text, and then
 * either a hypercube's calculation condition, dimensions and measures or, when there is no
 * hypercube, a list box's single dimension. Library items go into the id maps with their
 * condition, and inline items add their field expressions. It always returns -1.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import MITI.bridges.qliksense.Import.QlikSenseObject.SheetObject;

import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class GetSheetObjectProperties extends BaseGetProperties{
	
	public GetSheetObjectProperties(long qHandleId, SheetObject sheetObject) 
	{
		this.qHandleId = qHandleId;
		this.sheetObject = sheetObject;
	}
	private SheetObject sheetObject;
	/**
	 * When true, the title is ignored, so the SheetObject keeps whatever name it already had.
	 */
	private boolean isChild = false;
	public GetSheetObjectProperties(long qHandleId, SheetObject sheetObject, boolean isChild)
	{
		this.qHandleId = qHandleId;
		this.sheetObject = sheetObject;
		this.isChild = isChild;
	}
	@Override
	protected long parseResponse(JSONObject result) {
		JSONObject propertiesJson = (JSONObject)result.get("qProp");
		// A reply without qProp changes nothing.
		if(propertiesJson == null)
			return -1;
		JSONObject hypercube = (JSONObject)propertiesJson.get("qHyperCubeDef");
		if(!this.isChild)
		{
			// A missing or empty title leaves the current name in place.
			if(
					propertiesJson.get("title") != null 
					&& 
					!propertiesJson.get("title").toString().isEmpty())
				sheetObject.setName(propertiesJson.get("title").toString());
		}
		Object markdown = propertiesJson.get("markdown");
		if(markdown != null)
			sheetObject.text =  markdown.toString(); // for text object
		if(hypercube != null)
		{
			JSONObject calcCond = (JSONObject)hypercube.get("qCalcCond");
			// An empty qCalcCond object counts as no condition.
			if(calcCond != null && !calcCond.isEmpty())
				sheetObject.calcCondition = calcCond.get("qv").toString();
			Object dimensions = hypercube.get("qDimensions");
			if(dimensions != null)
			{
				for (Iterator<JSONObject> iterator = ((JSONArray)dimensions).iterator(); iterator.hasNext();) 
				{
					JSONObject dim = iterator.next();
					Object libId = dim.get("qLibraryId");
					calcCond = (JSONObject)dim.get("qCalcCond");
					// Library dimensions are keyed by qLibraryId with their own condition, or an
					// empty string if they have none; e.g. {qLibraryId:'d1', qCalcCond:{qv:'x>0'}}
					// stores d1 -> x>0. A repeated id overwrites the earlier entry.
					if(libId != null)
					{
						String condition = "";
						if(calcCond != null && !calcCond.isEmpty())
							condition = calcCond.get("qv").toString();
						sheetObject.dimensionIds.put(libId.toString(), condition);
					}
					else
					{
						// Inline dimensions add every entry of qDef.qFieldDefs; a missing qDef or
						// qFieldDefs throws.
						JSONObject dimensionDefinition = (JSONObject)dim.get("qDef");
						JSONArray fieldDefinitions = (JSONArray)dimensionDefinition.get("qFieldDefs");
						for(Object field : fieldDefinitions)
							sheetObject.dimensionFieldExpresions.add(field.toString());
					}
				}
			}
			Object measures = hypercube.get("qMeasures");
			if(measures != null)
			{
				for (Iterator<JSONObject> iterator = ((JSONArray)measures).iterator(); iterator.hasNext();) 
				{
					JSONObject field = iterator.next();
					Object libId = field.get("qLibraryId");
					calcCond = (JSONObject)field.get("qCalcCond");
					if(libId != null)
					{
						String condition = "";
						if(calcCond != null && !calcCond.isEmpty())
							condition = calcCond.get("qv").toString();
						sheetObject.measureIds.put(libId.toString(), condition);
					}
					else
					{
						JSONObject measureDef  = (JSONObject)field.get("qDef");
						JSONArray measureFieldDefs = (JSONArray)measureDef.get("qFieldDefs");
						// Inline measures use qFieldDefs when it is present, and otherwise the
						// single qDef.qDef expression; e.g. qDef {qDef:'Sum(X)'} adds Sum(X), and
						// a measure with neither adds nothing.
						if(measureFieldDefs != null)
						for(Object definition : measureFieldDefs)
							sheetObject.measureFieldExpressions.add(definition.toString());
						else
						{
							Object def = measureDef.get("qDef");
							if(def != null)
								sheetObject.measureFieldExpressions.add(def.toString());
						}
					}
				}
			}
		}
		else //List box
		{
			// Reached only when there is no hypercube. A library list box adds its id with an
			// empty condition, and an inline one adds its field expressions.
			JSONObject listObjectDef = (JSONObject)propertiesJson.get("qListObjectDef");
			if(listObjectDef != null)
			{
				Object libId = listObjectDef.get("qLibraryId");
				if(libId != null)
					sheetObject.dimensionIds.put(libId.toString(), "");				
				else
				{	
					JSONObject listObjectDefinitions = (JSONObject)listObjectDef.get("qDef");
					JSONArray listObjectFieldDefs = (JSONArray)listObjectDefinitions.get("qFieldDefs");
					for(Object definition : listObjectFieldDefs)
						sheetObject.dimensionFieldExpresions.add(definition.toString());
				}
			}
		}
		return -1;
	}
	@Override
	protected String getRequestName() {
		return "get SheetObject properties";
	}
}
