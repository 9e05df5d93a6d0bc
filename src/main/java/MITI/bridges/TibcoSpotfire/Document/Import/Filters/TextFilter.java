/*
 * Column filter that also keeps a single string taken from its own Value field.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class TextFilter extends ColumnFilter {
	private String value;

	@Override
	public void parse(MIRDOMElement pMIRDOMElement, DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement, pDOMUtil);		
		// Read directly from this element's Value field, unlike ColumnFilter, which reads the
		// Value child nested under DataColumn.
		value=pDOMUtil.getFieldStringValue(pMIRDOMElement,"Value");
	}

	public String getValue() {
		return value;
	}

	public void setValue(String pValue) {
		value = pValue;
	}

}
