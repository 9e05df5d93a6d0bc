/*
 * Parses a procedure parameter by passing the element to the parent parameter parse, adding no
 * fields of its own.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Procedure parameter.
 */
public class DataOnDemandProcedureParameter extends DataOnDemandParameter {

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
