/*
 * Parses an operation that targets a page. After the common operation fields, the optional Page
 * child goes through the shared object parser and is kept for callers through getPage.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks;

import MITI.bridges.TibcoSpotfire.Document.Import.Application.Page;
import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentOperation;
import MITI.bridges.dom.MIRDOMElement;

public class GotoPageDocumentOperation extends DocumentOperation {
    private Page page;

    @Override
    public void parse(MIRDOMElement element, DOMUtil domUtil) {
            super.parse(element, domUtil);
            // A missing Page child leaves the field untouched, which is null on a new instance.
            MIRDOMElement fieldObjectElement = domUtil.getChildFieldObject(element, "Page");
            if (fieldObjectElement != null) {
                // Casting requires the parser to return a Page for this child. Any other node type
                // throws ClassCastException here.
                this.page = (Page)domUtil.parseObject(fieldObjectElement);
            }
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
