/*
 * Reads a map chart whose layers come from the Layers child as one MapChartLayerCollection, parsed
 * after the TrellisVisualization base; with no Layers child, getLayers returns null on a new
 * object rather than an empty collection.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class MapChart extends TrellisVisualization {
	private MapChartLayerCollection layers;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		MIRDOMElement layersElement = util.getChildFieldObject(element, "Layers");
		if (layersElement != null)
			layers = (MapChartLayerCollection)util.parseObject(layersElement);
	}

	public MapChartLayerCollection getLayers() {
		return layers;
	}

	public void setLayers(MapChartLayerCollection layers) {
		this.layers = layers;
	}
}
