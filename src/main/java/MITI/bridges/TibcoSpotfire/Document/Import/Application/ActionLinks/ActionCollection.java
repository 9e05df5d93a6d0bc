/*
 * Holds the ordered document operations that one action link runs. It adds no fields of its own
 * and fills itself through the shared list parsing it inherits.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNodeList;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentOperation;
import MITI.bridges.dom.MIRDOMElement;

public class ActionCollection extends DocumentNodeList<DocumentOperation> {

    /* (non-Javadoc)
     * @see MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNodeList#parse(MITI.bridges.dom.MIRDOMElement, MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil)
     */
    @Override
    public void parse(MIRDOMElement element, DOMUtil domUtil) {
            // Delegates to the inherited list parsing. Each child element becomes a
            // DocumentOperation item of whatever concrete subtype the parser produces.
            super.parse(element, domUtil);
    }

}
