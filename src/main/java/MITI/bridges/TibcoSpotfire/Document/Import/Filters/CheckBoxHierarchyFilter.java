/*
 * Hierarchy filter for check boxes that keeps no state of its own; parsing is handed entirely to
 * HierarchyFilter, which in turn defers to FilterBase.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class CheckBoxHierarchyFilter extends HierarchyFilter {

	public CheckBoxHierarchyFilter() {
	}
	
	@Override
	public void parse(MIRDOMElement pMIRDOMElement, DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement, pDOMUtil);		
	}

}
