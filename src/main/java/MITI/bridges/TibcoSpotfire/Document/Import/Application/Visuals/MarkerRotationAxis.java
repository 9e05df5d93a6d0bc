/*
 * An Axis subtype that ScatterLayer holds as its markerRotation; parse only delegates.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The axis that rotates the markers of a scatter layer. It adds nothing to Axis.
 */
public class MarkerRotationAxis extends Axis {
	/**
	 * No state beyond Axis.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
