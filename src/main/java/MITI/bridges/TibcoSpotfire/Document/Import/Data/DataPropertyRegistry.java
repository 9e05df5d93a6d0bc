/*
 * Groups data property definitions by scope. Column, table and analysis properties are each read
 * from their own child, under a Properties array, into three separate lists. The three blocks are
 * independent, so a missing scope leaves only its own list empty, and no list object is ever
 * replaced after construction.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class DataPropertyRegistry extends DocumentNode
{
	private List<DataProperty> columnProperties = new ArrayList<DataProperty>();
	private List<DataProperty> tableProperties = new ArrayList<DataProperty>();
	private List<DataProperty> analysisProperties = new ArrayList<DataProperty>();
	
	public void parse(MIRDOMElement element, DOMUtil util)
	{
		super.parse(element, util);
		
		// Each scope follows the same two-step path, for example ColumnProperties then Properties,
		// and both must exist for parseArray to run.
		MIRDOMElement columnPropertiesElement = util.getChildFieldObject(element, "ColumnProperties");
		if (columnPropertiesElement != null)
		{
			MIRDOMElement propertiesElement = util.getChildFieldObject(columnPropertiesElement, "Properties");
			if (propertiesElement != null)
				util.parseArray(propertiesElement, this.columnProperties);
		}
		
		MIRDOMElement tablePropertiesElement = util.getChildFieldObject(element, "TableProperties");
		if (tablePropertiesElement != null)
		{
			MIRDOMElement propertiesElement = util.getChildFieldObject(tablePropertiesElement, "Properties");
			if (propertiesElement != null)
				util.parseArray(propertiesElement, this.tableProperties);
		}
		
		MIRDOMElement analysisPropertiesElement = util.getChildFieldObject(element, "AnalysisProperties");
		if (analysisPropertiesElement != null)
		{
			MIRDOMElement propertiesElement = util.getChildFieldObject(analysisPropertiesElement, "Properties");
			if (propertiesElement != null)
				util.parseArray(propertiesElement, this.analysisProperties);
		}
	}

	/**
	 * Returns the live list. With no setters, parse and callers editing these lists are the only
	 * ways to change them.
	 */
	public List<DataProperty> getColumnProperties()
	{
		return columnProperties;
	}
	
	public List<DataProperty> getTableProperties()
	{
		return tableProperties;
	}
	
	public List<DataProperty> getAnalysisProperties()
	{
		return analysisProperties;
	}
	
}
