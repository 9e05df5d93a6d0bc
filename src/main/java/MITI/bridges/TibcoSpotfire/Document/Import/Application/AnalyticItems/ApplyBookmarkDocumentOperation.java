/*
 * Parses a bookmark operation that identifies its bookmark by GUID. The common operation fields
 * are read first. BookmarkId is then parsed into a SystemGuid and kept. The Components and
 * FilterApplyMode children are looked up but store nothing, so only the GUID is available to
 * callers.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.AnalyticItems;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentOperation;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemGuid;
import MITI.bridges.dom.MIRDOMElement;

public class ApplyBookmarkDocumentOperation extends DocumentOperation {
    private SystemGuid bookmarkId;

    @Override
    public void parse(MIRDOMElement element, DOMUtil domUtil) {
            super.parse(element,domUtil);

            // The field-object lookup is reused for three children in a fixed order. The variable
            // is reassigned before each check, so a null from one lookup does not skip the later
            // ones.
            MIRDOMElement fieldObjectElement = domUtil.getChildFieldObject(element, "BookmarkId");
            if(fieldObjectElement != null) {
                // The cast assumes that the parser maps BookmarkId to a SystemGuid. Any other type
                // throws ClassCastException.
                this.bookmarkId = (SystemGuid)domUtil.parseObject(fieldObjectElement);
            }

            // Found or not, this child leaves the object unchanged.
            fieldObjectElement = domUtil.getChildFieldObject(element, "Components");
            if(fieldObjectElement != null) {
                //TODO: Add Components parsing if needed
            }

            // As with Components, the lookup result only decides whether this empty branch runs.
            fieldObjectElement = domUtil.getChildFieldObject(element, "FilterApplyMode");
            if(fieldObjectElement != null) {
                //TODO: Add FilterApplyMode parsing if needed
            }
    }

    public SystemGuid getBookmarkId() {
        return bookmarkId;
    }

    public void setBookmarkId(SystemGuid bookmarkId) {
        this.bookmarkId = bookmarkId;
    }
}
