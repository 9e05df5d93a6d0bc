/*
 * An Axis subtype whose parse only delegates to Axis.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The axis of the cell values of a heat map. It adds nothing to Axis.
 */
public class HeatMapMeasureAxis extends Axis {
	/**
	 * Keeps no field of its own.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
