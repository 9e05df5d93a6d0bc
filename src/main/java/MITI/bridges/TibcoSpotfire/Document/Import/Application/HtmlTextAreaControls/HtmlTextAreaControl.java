/*
 * Base for controls placed in an HTML text area. It reads the common document-node fields and then
 * an optional Id child parsed as a SystemGuid. Subclasses call this first and then read their own
 * children. The collection class uses the GUID to look up controls.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemGuid;
import MITI.bridges.dom.MIRDOMElement;

public class HtmlTextAreaControl extends DocumentNode {
        /**
         * Stays null when the element has no Id child. In that case the collection falls back to
         * the document node id for lookups.
         */
        private SystemGuid guid;

        /* @see MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode#parse(MITI.bridges.dom.MIRDOMElement, MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil)
         */
        @Override
        public void parse(MIRDOMElement element, DOMUtil domUtil) {
        super.parse(element, domUtil);
        MIRDOMElement fieldObjectElement = domUtil.getChildFieldObject(element, "Id");
        if(fieldObjectElement != null) {
           // The cast requires the Id child to parse to a SystemGuid, or a ClassCastException is
           // thrown.
           this.guid = (SystemGuid) domUtil.parseObject(fieldObjectElement);
           }
       }

        public SystemGuid getGuid() {
           return guid;
        }

       public void setGuid(SystemGuid guid) {
           this.guid = guid;
        }
}
