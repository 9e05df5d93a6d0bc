/*
 * Ordered list of filter group items, such as groups and filter handles, parsed from the Items
 * child field.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class FilterGroupItemCollection extends DocumentNode {
	private List<FilterGroupItem> items;
	public FilterGroupItemCollection() {
		items=new ArrayList<FilterGroupItem>();
	}	
	@Override
	public void parse(MIRDOMElement pMIRDOMElement, DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement, pDOMUtil);
		MIRDOMElement lItemsChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"Items");
		if (lItemsChildObject!=null){
			// No result is assigned here; the current list object is handed to parseArray, so
			// setItems must be called before parse if a different list should be used.
			pDOMUtil.parseArray(lItemsChildObject,items);
		}
	}
	public List<FilterGroupItem> getItems() {
		return items;
	}
	public void setItems(List<FilterGroupItem> pItems) {
		items = pItems;
	}
	
}
