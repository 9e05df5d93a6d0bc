/*
 * Gives treemap size axis elements a class of their own; all reading happens in Axis.parse, which
 * this override calls.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The size axis of a treemap. It adds nothing to Axis.
 */
public class TreemapSizeAxis extends Axis {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
