/*
 * A DocumentNodeList typed to PlotAction; parsing the list is left to DocumentNodeList.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNodeList;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The actions of a plot.
 */
public class PlotActions extends DocumentNodeList<PlotAction> {
	/**
	 * Adds no step to the list parse.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
