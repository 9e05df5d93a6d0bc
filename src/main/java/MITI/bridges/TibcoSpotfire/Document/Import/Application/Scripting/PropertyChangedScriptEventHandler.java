/*
 * Reads a handler that ties a data property to a script. After the base class parses the shared
 * node data, two optional children, DataPropertyReference and ScriptReference, are each parsed
 * into a node. Either field stays null when its child element is absent.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Scripting;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

public class PropertyChangedScriptEventHandler  extends DocumentNode  
{
    /**
     * Typed as the generic Node, so whatever parseObject returns is stored without a cast, unlike
     * ManagedScript, which casts its reference.
     */
    private Node dataPropertyReference;
    private Node scriptReference;

    public void parse( MIRDOMElement node, DOMUtil domUtil )
    {
        super.parse (node, domUtil);

        MIRDOMElement dataPropertyReferenceNode = domUtil.getChildFieldObject (node, "DataPropertyReference");
        if( dataPropertyReferenceNode != null )
            this.dataPropertyReference = domUtil.parseObject (dataPropertyReferenceNode);

        MIRDOMElement scriptReferenceNode = domUtil.getChildFieldObject (node, "ScriptReference");
        // The two references are read independently, so a handler may end up with a script but no
        // data property, or the reverse.
        if( scriptReferenceNode != null )
            this.scriptReference = domUtil.parseObject (scriptReferenceNode);
    }

    public Node getDataPropertyReference()
    {
        return dataPropertyReference;
    }

    public void setDataPropertyReference( Node dataPropertyReference )
    {
        this.dataPropertyReference = dataPropertyReference;
    }

    public Node getScriptReference()
    {
        return scriptReference;
    }

    public void setScriptReference( Node scriptReference )
    {
        this.scriptReference = scriptReference;
    }
    
}
