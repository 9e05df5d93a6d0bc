/*
 * Parses an operation that targets a single visual. The common operation fields are read first.
 * Then the optional Visual child is parsed through the shared object parser and kept for callers
 * through getVisual.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks;

import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visual;
import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentOperation;
import MITI.bridges.dom.MIRDOMElement;

public class GotoVisualDocumentOperation extends DocumentOperation {
    private Visual visual;

    @Override
    public void parse(MIRDOMElement element, DOMUtil domUtil) {
        super.parse(element, domUtil);
        // When no Visual child exists, the field stays as it was, null for a newly created
        // operation.
        MIRDOMElement fieldObjectElement = domUtil.getChildFieldObject(element, "Visual");
        if (fieldObjectElement != null) {
            // The result is cast to Visual, so a child that parses to another node type throws
            // ClassCastException.
            this.visual = (Visual)domUtil.parseObject(fieldObjectElement);
        }
    }

    public Visual getVisual() {
        return this.visual;
    }

    public void setVisual(Visual visual) {
        this.visual = visual;
    }
}
