/*
 * Parses a simple value by deferring to the parent value parse; the expression value subclass
 * reads its extra fields afterwards.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Simple value.
 */
public class DataOnDemandParameterSimpleValue extends DataOnDemandParameterValue {

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
