/*
 * Reads a scatter plot element: TrellisVisualization.parse fills the trellis and visualization
 * fields first, then the ScatterLayer child field, when present, is parsed by util and cast into
 * scatterLayer.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A scatter plot, drawn by its scatter layer.
 */
public class ScatterPlot extends TrellisVisualization {
	private ScatterLayer scatterLayer;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		MIRDOMElement scatterLayerElement = util.getChildFieldObject(element, "ScatterLayer");
		if (scatterLayerElement != null)
			scatterLayer = (ScatterLayer)util.parseObject(scatterLayerElement);
	}

	public ScatterLayer getScatterLayer() {
		return scatterLayer;
	}
}
