/*
 * List of table groups parsed from the Items child field; FilterPanel holds one of these through
 * its TableGroups field.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class TableGroupCollection extends DocumentNode {
	private List<TableGroup> tableGroups;
	public TableGroupCollection() {
		tableGroups=new ArrayList<TableGroup>();
	}	
	@Override
	public void parse(MIRDOMElement pMIRDOMElement, DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement, pDOMUtil);
		MIRDOMElement lItemsChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"Items");
		if (lItemsChildObject!=null){
			// The list object is handed to parseArray rather than a result being assigned, so
			// parsed groups end up in whatever list this field holds when parse runs.
			pDOMUtil.parseArray(lItemsChildObject,tableGroups);
		}
		
	}
	public List<TableGroup> getTableGroups() {
		return tableGroups;
	}
	public void setTableGroups(List<TableGroup> pTableGroups) {
		tableGroups = pTableGroups;
	}	
}
