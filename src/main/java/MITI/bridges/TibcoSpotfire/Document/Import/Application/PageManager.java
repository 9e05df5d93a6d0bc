/*
 * Parses the page manager node, which owns the PageCollection read from its Pages child and a
 * NavigationMode string.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class PageManager extends DocumentNode {
	private PageCollection pages;
	private String navigationMode;

	@Override
	public void parse(MIRDOMElement item, DOMUtil domUtil) {
		super.parse(item, domUtil);
		MIRDOMElement pagesElement= domUtil.getChildFieldObject(item, "Pages");
        if (pagesElement != null) {
        	this.pages = (PageCollection) domUtil.parseObject(pagesElement);
        }

        // NavigationMode is read whether or not Pages was present, so it holds whatever
        // getFieldStringValue yields for a missing field.
        this.navigationMode= domUtil.getFieldStringValue(item, "NavigationMode");
	}

	public PageCollection getPages() {
		return pages;
	}

	public void setPages(PageCollection pages) {
		this.pages = pages;
	}

	public String getNavigationMode() {
		return navigationMode;
	}

	public void setNavigationMode(String navigationMode) {
		this.navigationMode = navigationMode;
	}

}
