/*
 * A TablePlotBase subtype for the Details-on-Demand table; its parse passes through.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The table plot of the Details-on-Demand panel. It adds nothing to TablePlotBase.
 */
public class DetailsOnDemandTablePlot extends TablePlotBase {
	/**
	 * No field of its own is read.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
