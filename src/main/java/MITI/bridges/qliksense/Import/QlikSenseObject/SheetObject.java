/*
 * Describes one object on a sheet: its visual kind, its calculation condition, its text and grid
 * position, and the dimensions and measures it uses. The dimensions and measures are kept both as
 * id maps and as expression lists, and setType turns the type name into an OBJECT_TYPE value.
 */
package MITI.bridges.qliksense.Import.QlikSenseObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SheetObject extends BaseQlikSenseObject{
	public enum OBJECT_TYPE {
		BARCHART
		,TEXT_IMAGE
		,COMBOCHART
		,GAUGE
		,LINECHART
		,PIECHART
		,SCATTERPLOT
		,TREEMAP
		,PIVOT_TABLE
		,TABLE
		,FILTERPANE
	    , KPI
	}
	/**
	 * Stays null until setType matches a known name.
	 */
	public OBJECT_TYPE type;
	public String calcCondition="";

	public Map<String,String> dimensionIds=new HashMap<>();
	public Map<String,String> measureIds =new HashMap<>();

	public List<String> dimensionFieldExpresions=new ArrayList<>();
	public List<String> measureFieldExpressions=new ArrayList<>();
	/**
	 * col and row both start at 0 until filled in.
	 */
	public int col=0;
	public String text="";
	public int row=0;

    /**
     * Names are matched exactly and by case, so "BarChart" matches nothing; an unmatched name
     * leaves type as it was rather than clearing it.
     */
    public void setType(String typeName)
    {
    	if(typeName.equals("barchart"))	    	
	    	type = OBJECT_TYPE.BARCHART;
	    else if(typeName.equals("text-image"))
	    	type = OBJECT_TYPE.TEXT_IMAGE;
	    else if(typeName.equals("combochart"))
	    	type = OBJECT_TYPE.COMBOCHART;
	    else if(typeName.equals("gauge"))
	    	type = OBJECT_TYPE.GAUGE;
	    else if(typeName.equals("linechart"))
	    	type = OBJECT_TYPE.LINECHART;
	    else if(typeName.equals("piechart"))
	    	type = OBJECT_TYPE.PIECHART;
	    else if(typeName.equals("scatterplot"))
	    	type = OBJECT_TYPE.SCATTERPLOT;
	    else if(typeName.equals("treemap"))
	    	type = OBJECT_TYPE.TREEMAP;
	    else if(typeName.equals("pivot-table"))
	    	type = OBJECT_TYPE.PIVOT_TABLE;
	    else if(typeName.equals("table"))
	    	type = OBJECT_TYPE.TABLE;
	    else if(typeName.equals("filterpane"))
	    	type = OBJECT_TYPE.FILTERPANE;
		else if(typeName.equals("kpi"))
			type = OBJECT_TYPE.KPI;

	}
}
