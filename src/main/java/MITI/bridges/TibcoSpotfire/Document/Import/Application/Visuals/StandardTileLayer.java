/*
 * Gives the standard tile layer a class of its own; parse forwards to TileLayer, which in turn
 * forwards to MapChartLayer.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The standard tile layer of a map chart. It adds nothing to TileLayer.
 */
public class StandardTileLayer extends TileLayer {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
