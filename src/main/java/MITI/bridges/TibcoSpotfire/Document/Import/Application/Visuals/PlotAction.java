/*
 * A DocumentNode subtype for one plot action, with a pass-through parse.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

/**
 * An action of a plot. It adds nothing to DocumentNode.
 */
public class PlotAction extends DocumentNode {
	/**
	 * No field beyond DocumentNode.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
