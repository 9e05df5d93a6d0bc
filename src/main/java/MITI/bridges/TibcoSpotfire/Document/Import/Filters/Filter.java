/*
 * Wrapper node holding one FilterBase parsed from the FilterBase child field. The concrete filter
 * subclass, such as range, text or list box, is whatever parseObject returns for that child.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class Filter extends DocumentNode {
	private FilterBase filterBase;

	@Override
	public void parse(MIRDOMElement pMIRDOMElement, DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement, pDOMUtil);		
		MIRDOMElement lFilterBaseChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"FilterBase");
		// Without that child, filterBase stays null, so callers of getFilterBase must be ready for
		// null.
		if (lFilterBaseChildObject!=null){
			filterBase=(FilterBase) pDOMUtil.parseObject(lFilterBaseChildObject);
		}
		
	}

	public FilterBase getFilterBase() {
		return filterBase;
	}

	public void setFilterBase(FilterBase pFilterBase) {
		filterBase = pFilterBase;
	}
}
