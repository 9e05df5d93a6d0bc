/*
 * List box column filter that stores nothing beyond the data column that ColumnFilter reads during
 * parsing.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class ListBoxFilter extends ColumnFilter {

	@Override
	public void parse(MIRDOMElement pMIRDOMElement,DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement,pDOMUtil);	
		pDOMUtil.getChildFieldObject(pMIRDOMElement,"SearchExpression");
				
	}
}
