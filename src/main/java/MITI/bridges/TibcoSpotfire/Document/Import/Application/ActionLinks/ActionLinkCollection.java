/*
 * A list of action links. It is filled entirely by the inherited list parsing, and each child
 * element becomes one ActionLink item.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNodeList;
import MITI.bridges.dom.MIRDOMElement;

public class ActionLinkCollection extends DocumentNodeList<ActionLink>{

    /* (non-Javadoc)
     * @see MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNodeList#parse(MITI.bridges.dom.MIRDOMElement, MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil)
     */
    @Override
    public void parse(MIRDOMElement element, DOMUtil domUtil) {
            // Adds nothing to the base behaviour. Items come out of this call in the order the
            // list parser reads them.
            super.parse(element, domUtil);
    }

}
