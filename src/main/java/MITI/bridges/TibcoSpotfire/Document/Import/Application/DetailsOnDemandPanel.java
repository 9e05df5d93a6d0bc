/*
 * Parses the Details-on-Demand panel: Panel's fields first, then the optional ActivePlot child,
 * which DOMUtil.parseObject turns into a Visual.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The Details-on-Demand panel, with the table plot it shows.
 */
public class DetailsOnDemandPanel extends Panel {
	private Visual activePlot;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// When the element has no ActivePlot child, activePlot stays null and getActivePlot
		// returns null.
		MIRDOMElement activePlotElement = util.getChildFieldObject(element, "ActivePlot");
		if (activePlotElement != null)
			activePlot = (Visual)util.parseObject(activePlotElement);
	}

	public Visual getActivePlot() {
		return activePlot;
	}
}
