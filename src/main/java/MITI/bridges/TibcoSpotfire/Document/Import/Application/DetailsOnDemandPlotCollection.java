/*
 * Holds the details-on-demand plots as a DocumentNodeList of Visual entries, and leaves all
 * parsing to the base list's parse.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNodeList;
import MITI.bridges.dom.MIRDOMElement;

public class DetailsOnDemandPlotCollection extends DocumentNodeList<Visual> {

	@Override
	public void parse(MIRDOMElement item, DOMUtil domUtil) {
		super.parse(item, domUtil);
	}
	
}
