/*
 * An Axis subtype that ScatterLayer holds as its drawing order; parse only delegates.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * An axis that orders, such as the drawing order of markers. It adds nothing to Axis.
 */
public class OrderByAxis extends Axis {
	/**
	 * No extra state.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
