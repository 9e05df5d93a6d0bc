/*
 * Gives treemap hierarchy axis elements a class of their own; parse forwards to Axis.parse and
 * reads no field of its own.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The hierarchy axis of a treemap. It adds nothing to Axis.
 */
public class TreemapHierarchyAxis extends Axis {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
