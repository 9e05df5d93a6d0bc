/*
 * Parses an operation that carries only an action name. The name is read as a plain string field
 * after the common operation fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentOperation;
import MITI.bridges.dom.MIRDOMElement;

public class UserActionDocumentOperation extends DocumentOperation {
    private String actionName;

    @Override
    public void parse(MIRDOMElement element, DOMUtil domUtil) {
        super.parse(element, domUtil);
        // The name is read directly as a string instead of through the object parser. What an
        // absent field produces depends on getFieldStringValue.
        this.actionName = domUtil.getFieldStringValue(element, "ActionName");
    }

    public String getActionName() {
        return this.actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
}
