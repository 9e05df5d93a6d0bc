/*
 * Holds the pages of a document as a DocumentNodeList of Page; the base parse reads the list and
 * this class adds the optional ActivePage child.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNodeList;
import MITI.bridges.dom.MIRDOMElement;

public class PageCollection extends DocumentNodeList<Page> {
	private Page activePage;

	@Override
	public void parse(MIRDOMElement item, DOMUtil domUtil) {
		super.parse(item, domUtil);

        // ActivePage is parsed from its own element, not picked from the list entries, and stays
        // null when that element is absent.
        MIRDOMElement elemActivePage= domUtil.getChildFieldObject(item, "ActivePage");
        if (elemActivePage != null) {
        	this.activePage= (Page) domUtil.parseObject(elemActivePage);
        }
	}

	public Page getActivePage() {
		return activePage;
	}

	public void setActivePage(Page activePage) {
		this.activePage = activePage;
	}
}
