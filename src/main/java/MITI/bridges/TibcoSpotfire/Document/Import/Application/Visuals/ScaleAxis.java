/*
 * A ScaleAxisBase subtype used for the X and Y axes of ScatterLayer; parse only delegates.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A scale axis, such as the X or Y axis of a chart. It adds nothing to ScaleAxisBase.
 */
public class ScaleAxis extends ScaleAxisBase {
	/**
	 * No extra state.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
