/*
 * Parses a map layer visualization entirely through TrellisVisualization; subclasses such as
 * FeatureLayerVisualization read their own fields after it.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class LayerVisualization extends TrellisVisualization {

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}

}
