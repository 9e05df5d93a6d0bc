/*
 * Parses a text-area control that triggers something when used. After the inherited id parsing, it
 * reads a label string and up to four optional children: a script, an action link, a data function
 * and an image. Each child goes through the shared object parser. Any child that is missing leaves
 * its field null on a new instance, so callers must check each reference before use.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls;

import MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks.ActionLink;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Scripting.ManagedScript;
import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

public class ActionControl extends HtmlTextAreaControl {
    /**
     * Set only when a ScriptApplication child is present, and cast to ManagedScript.
     */
    private ManagedScript scriptApplication;
    /**
     * A full ActionLink is parsed in place from this child, including its own Actions collection.
     */
    private ActionLink actionLinkReference;
    private String label;
    /**
     * Kept as a plain Node with no cast, so any node type the parser returns for this child is
     * accepted.
     */
    private Node dataFunctionReference;
    /**
     * Also kept uncast as a Node, for the same reason as the data function reference.
     */
    private Node image;

    @Override
    public void parse(MIRDOMElement element, DOMUtil domUtility) {
     super.parse(element, domUtility);
     // Read as a string field. Unlike the other members, it is assigned whether or not the field
     // exists.
     this.label = domUtility.getFieldStringValue(element,"Label");
     // The one lookup variable is reused for all four children. Each null check covers only its
     // own child, so the children are independent.
     MIRDOMElement fieldObjectElement = domUtility.getChildFieldObject(element, "ScriptApplication");
     if(fieldObjectElement != null) {
         this.scriptApplication = (ManagedScript)domUtility.parseObject(fieldObjectElement);
     }
     fieldObjectElement = domUtility.getChildFieldObject(element, "ActionLinkReference");
     if(fieldObjectElement != null) {
         // Throws ClassCastException if this child parses to something other than an ActionLink.
         this.actionLinkReference = (ActionLink)domUtility.parseObject(fieldObjectElement);
     }
     fieldObjectElement = domUtility.getChildFieldObject(element, "DataFunctionReference");
     if (fieldObjectElement != null) {
            // No cast is applied, so this assignment cannot fail on the type of the result.
            this.dataFunctionReference = domUtility.parseObject(fieldObjectElement);
       }
     fieldObjectElement = domUtility.getChildFieldObject(element, "Image");
     if (fieldObjectElement != null) {
            this.image = domUtility.parseObject(fieldObjectElement);
       }
    }

    public ManagedScript getScriptApplication() {
        return scriptApplication;
    }

    public void setScriptApplication(ManagedScript scriptApplication) {
        this.scriptApplication = scriptApplication;
    }

    public ActionLink getActionLinkReference() {
        return actionLinkReference;
    }

    public void setActionLinkReference(ActionLink actionLinkReference) {
        this.actionLinkReference = actionLinkReference;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Node getDataFunctionReference() {
        return dataFunctionReference;
    }

    public void setDataFunctionReference(Node dataFunctionReference) {
        this.dataFunctionReference = dataFunctionReference;
    }

    public Node getImage() {
        return image;
    }

    public void setImage(Node image) {
        this.image = image;
    }
}
