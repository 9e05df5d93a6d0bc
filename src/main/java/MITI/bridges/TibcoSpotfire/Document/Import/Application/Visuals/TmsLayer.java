/*
 * Gives TmsLayer elements a class of their own; parsing passes through TileLayer to MapChartLayer,
 * and nothing is read here.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A tile layer served by a tile map service. It adds nothing to TileLayer.
 */
public class TmsLayer extends TileLayer {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
