/*
 * Group item that holds a nested collection of further items plus an expanded flag, so groups can
 * contain subgroups or filter handles through FilterGroupItemCollection.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class FilterGroup extends FilterGroupItem {
	private FilterGroupItemCollection items;
	private boolean expanded;

	@Override
	public void parse(MIRDOMElement pMIRDOMElement, DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement, pDOMUtil);
		MIRDOMElement lItemsChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"Items");
		if (lItemsChildObject!=null){
			items=(FilterGroupItemCollection) pDOMUtil.parseObject(lItemsChildObject);
		}
		// Read whether or not Items was present; the value used when Expanded is missing is
		// whatever DOMUtil returns.
		expanded=pDOMUtil.getFieldBooleanValue(pMIRDOMElement, "Expanded");
	}

	public FilterGroupItemCollection getItems() {
		return items;
	}

	public void setItems(FilterGroupItemCollection pItems) {
		items = pItems;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean pExpanded) {
		expanded = pExpanded;
	}
	
}
