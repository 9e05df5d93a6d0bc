/*
 * A script node with no fields beyond those the document-node base reads.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class ManagedJavaScript extends DocumentNode {

    @Override
    public void parse(MIRDOMElement element, DOMUtil domUtility) {
        // Only the inherited node parsing runs, and no child elements are read here.
        super.parse(element, domUtility);

    }
}
