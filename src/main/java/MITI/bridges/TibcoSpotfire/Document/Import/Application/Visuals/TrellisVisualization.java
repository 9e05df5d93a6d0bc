/*
 * Adds the optional Trellis child to a visualization: Visualization.parse runs first, then the
 * child is parsed by util; ScatterPlot and Treemap extend this class and read their own fields
 * afterwards.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A visualization that can be split into a trellis of panels.
 */
public class TrellisVisualization extends Visualization {
	private Trellis trellis;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		MIRDOMElement trellisElement = util.getChildFieldObject(element, "Trellis");
		if (trellisElement != null)
			trellis = (Trellis)util.parseObject(trellisElement);
	}

	public Trellis getTrellis() {
		return trellis;
	}
}
