/*
 * Reads a map data layer that, beyond what the MapChartLayer base parses, holds one optional
 * LayerVisualization read from the Visualization child; the cast accepts LayerVisualization or
 * subclasses such as FeatureLayerVisualization.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class MapChartDataLayer extends MapChartLayer {
	private LayerVisualization visualization;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		MIRDOMElement visualizationElement = util.getChildFieldObject(element, "Visualization");
		if (visualizationElement != null)
			visualization = (LayerVisualization)util.parseObject(visualizationElement);
	}

	public LayerVisualization getVisualization() {
		return visualization;
	}

	public void setVisualization(LayerVisualization visualization) {
		this.visualization = visualization;
	}
}
