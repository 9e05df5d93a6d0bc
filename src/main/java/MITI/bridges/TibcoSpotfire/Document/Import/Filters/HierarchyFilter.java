/*
 * Subclass of FilterBase with no data column; its parse adds nothing, it keeps no fields, and it
 * serves as the base for CheckBoxHierarchyFilter.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class HierarchyFilter extends FilterBase {

	@Override
	public void parse(MIRDOMElement pMIRDOMElement, DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement, pDOMUtil);
	}

}
