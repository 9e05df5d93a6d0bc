/*
 * Column filter that also records the low and high bounds of its value range as strings, read from
 * the value__ fields under ValueRange/Low and ValueRange/High.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class RangeFilter extends ColumnFilter {
	/**
	 * Both bounds keep their initial values when ValueRange, Low or High is absent.
	 */
	private String lowVal="";
	private String highVal="";
	public RangeFilter() {
	}
	
	@Override
	public void parse(MIRDOMElement pRootNode,DOMUtil pDOMUtil) {
		super.parse(pRootNode,pDOMUtil);
		MIRDOMElement lValueRangeChildObject=pDOMUtil.getChildFieldObject(pRootNode,"ValueRange");
		if (lValueRangeChildObject!=null){
			MIRDOMElement lLowChildObject=pDOMUtil.getChildFieldObject(lValueRangeChildObject,"Low");
			if (lLowChildObject!=null){
				// Each bound is set only if its own child exists, so a range with only Low present
				// updates lowVal and leaves highVal unchanged.
				setLowVal(pDOMUtil.getFieldStringValue(lLowChildObject,"value__"));
			}
			MIRDOMElement lHighChildObject=pDOMUtil.getChildFieldObject(lValueRangeChildObject,"High");
			if (lHighChildObject!=null){
				setHighVal(pDOMUtil.getFieldStringValue(lHighChildObject,"value__"));
			}			
		}		
	}
	public String getLowVal() {
		return lowVal;
	}
	public void setLowVal(String pLowVal) {
		lowVal = pLowVal;
	}
	public String getHighVal() {
		return highVal;
	}
	public void setHighVal(String pHighVal) {
		highVal = pHighVal;
	}
	
}
