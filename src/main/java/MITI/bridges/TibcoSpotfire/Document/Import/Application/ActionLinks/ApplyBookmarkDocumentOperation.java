/*
 * Parses the operation that applies a bookmark. The common operation fields are read, and the
 * Bookmark child is then looked up, but nothing from it is kept on this object.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentOperation;
import MITI.bridges.dom.MIRDOMElement;

public class ApplyBookmarkDocumentOperation extends DocumentOperation {

    @Override
    public void parse(MIRDOMElement element, DOMUtil domUtil) {
        super.parse(element, domUtil);
        // Only the lookup runs, so an element with or without a Bookmark child yields the same
        // object state.
        MIRDOMElement fieldObjectElement = domUtil.getChildFieldObject(element, "Bookmark");
        if (fieldObjectElement != null) {   //TODO: Add Bookmark capabilities if needed
        }
    }

}
