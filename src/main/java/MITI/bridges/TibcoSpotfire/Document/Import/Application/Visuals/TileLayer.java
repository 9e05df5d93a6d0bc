/*
 * The middle class shared by StandardTileLayer and TmsLayer; parse only forwards to
 * MapChartLayer.parse and reads nothing itself.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A map layer of tiles. It adds nothing to MapChartLayer.
 */
public class TileLayer extends MapChartLayer {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
