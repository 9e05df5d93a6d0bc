/*
 * A list of script nodes. It is filled entirely by the inherited list parsing, and each item is a
 * ManagedJavaScript.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNodeList;
import MITI.bridges.dom.MIRDOMElement;

public class ManagedJavaScriptCollection extends DocumentNodeList<ManagedJavaScript>{

    @Override
    public void parse(MIRDOMElement element, DOMUtil domUtilty) {
        // Delegates directly, with no filtering or extra handling of items.
        super.parse(element,  domUtilty);
    }

}
