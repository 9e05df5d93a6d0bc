/*
 * A Panel subtype for the bookmarks panel of a page; its parse passes straight through to Panel.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.AnalyticItems;

import MITI.bridges.TibcoSpotfire.Document.Import.Application.Panel;
import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The bookmarks panel of a page. Only its visibility, read by Panel, is kept.
 */
public class AnalysisBookmarkPanelNode extends Panel {
	/**
	 * No field of its own is read or kept here.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
