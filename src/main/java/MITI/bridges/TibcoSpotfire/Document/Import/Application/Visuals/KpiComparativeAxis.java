/*
 * An Axis subtype whose parse only delegates.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The comparative axis of a KPI. It adds nothing to Axis.
 */
public class KpiComparativeAxis extends Axis {
	/**
	 * No state beyond Axis.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
