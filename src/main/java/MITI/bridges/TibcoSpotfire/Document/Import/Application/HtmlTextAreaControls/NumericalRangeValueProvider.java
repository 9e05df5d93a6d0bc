/*
 * A ValueProvider subtype whose parse passes through unchanged.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A value provider giving a numerical range. It adds nothing to ValueProvider.
 */
public class NumericalRangeValueProvider extends ValueProvider {
	/**
	 * Reads no field beyond those of ValueProvider.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
