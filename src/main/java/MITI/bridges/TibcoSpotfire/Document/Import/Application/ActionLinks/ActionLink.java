/*
 * Parses a document node that can own a collection of operations. The common node fields are read
 * first. The optional Actions child is then handed to the shared object parser and kept as an
 * ActionCollection for callers to walk.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class ActionLink extends DocumentNode {
    private ActionCollection actions;

    @Override
    public void parse(MIRDOMElement element, DOMUtil domUtil) {
        super.parse(element, domUtil);
        // If the Actions child is absent, nothing is assigned, so a freshly built link keeps a
        // null collection.
        MIRDOMElement fieldObjectElement = domUtil.getChildFieldObject(element, "Actions");
        if (fieldObjectElement != null) {
            // The cast assumes that the parser maps this child to an ActionCollection. Any other
            // result type throws ClassCastException.
            this.actions = (ActionCollection)domUtil.parseObject(fieldObjectElement);
        }
    }

    public ActionCollection getActions() {
        return actions;
    }

    public void setActions(ActionCollection actions) {
        this.actions = actions;
    }
}
