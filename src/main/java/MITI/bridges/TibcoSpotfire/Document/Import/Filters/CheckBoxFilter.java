/*
 * Column filter for check boxes whose parsing adds nothing, so it holds only the data column that
 * ColumnFilter reads.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class CheckBoxFilter extends ColumnFilter {

	@Override
	public void parse(MIRDOMElement pMIRDOMElement,DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement, pDOMUtil);		
	}

}
