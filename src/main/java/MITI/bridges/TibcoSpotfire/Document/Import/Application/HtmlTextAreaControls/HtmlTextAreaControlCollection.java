/*
 * A list of text-area controls that is filled by the inherited list parsing. It adds a linear
 * search that finds a control from a GUID string.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNodeList;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemGuid;
import MITI.bridges.dom.MIRDOMElement;

public class HtmlTextAreaControlCollection extends DocumentNodeList<HtmlTextAreaControl> {

        @Override
        public void parse(MIRDOMElement element, DOMUtil domUtility) {
                super.parse(element, domUtility);
        }

        /**
         * Returns the first matching control in list order, or null if none matches.
         */
        public HtmlTextAreaControl getControlById(String guid) {
            HtmlTextAreaControl control = null;
            for(HtmlTextAreaControl c : getItems()) {
                String id = c.getDocumentNodeId();
                SystemGuid systemGuid = c.getGuid();
                // A control that has a GUID is matched only through SystemGuid.equals against the
                // string. Its node id is never tried, even when the GUID does not match.
                if(systemGuid != null) {
                    if(systemGuid.equals(guid)) {
                        control = c;
                        break;
                    }
                }
                else {
                    // Controls with neither a GUID nor a node id can never match.
                    if(id != null) {
                        // Hyphens are removed and case is ignored. For example, a node id
                        // "AB-12-cd" becomes "AB12cd", which matches the argument "ab12CD".
                        if(id.replace("-", "").equalsIgnoreCase(guid)) {
                            control = c;
                            break;
                        }
                    }
                }
            }
            return control;
        }
}
