/*
 * Gives shape axis elements a class of their own; all reading is done by Axis.parse, so nothing is
 * read here.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The axis of the marker shapes. It adds nothing to Axis.
 */
public class ShapeAxis extends Axis {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
