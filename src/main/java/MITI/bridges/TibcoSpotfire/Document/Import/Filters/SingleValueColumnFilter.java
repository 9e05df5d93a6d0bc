/*
 * Intermediate column filter, base of ItemFilter and RadioButtonFilter, adding no fields; parse
 * only delegates to ColumnFilter.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class SingleValueColumnFilter extends ColumnFilter {

	@Override
	public void parse(MIRDOMElement pMIRDOMElement, DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement, pDOMUtil);		
	}

}
