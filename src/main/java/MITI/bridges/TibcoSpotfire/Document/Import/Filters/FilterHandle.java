/*
 * Group item that points at one Filter, letting a filter group list individual filters; parse adds
 * the Filter child field to what FilterGroupItem reads.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class FilterHandle extends FilterGroupItem {
	private Filter filter;

	@Override
	public void parse(MIRDOMElement pMIRDOMElement, DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement, pDOMUtil);		
		MIRDOMElement lFilterChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"Filter");
		// A missing Filter child leaves filter null rather than failing.
		if (lFilterChildObject!=null){
			filter=(Filter) pDOMUtil.parseObject(lFilterChildObject);
		}		
	}

	public Filter getFilter() {
		return filter;
	}

	public void setFilter(Filter pFilter) {
		filter = pFilter;
	}
	
}
