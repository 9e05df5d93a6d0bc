/*
 * Reads one script invocation from the document tree. parse first lets the base class read the
 * common node data. It then turns an optional ScriptReference child into a ManagedScriptDefinition
 * and fills the argument list from an optional ScriptArguments array of key/value entries. When a
 * child is missing, its field keeps its default: the reference stays null and the list stays
 * empty.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Scripting;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class ManagedScript extends DocumentNode   
{
    private ManagedScriptDefinition scriptReference;
    /**
     * Starts as an empty list, so a script with no ScriptArguments child yields an empty list
     * rather than null.
     */
    private List<ManagedScriptArgumentValue> scriptArguments = new ArrayList ();

    public void parse( MIRDOMElement node, DOMUtil domUtil )
    {
        super.parse (node, domUtil);

        MIRDOMElement scriptReferenceNode = domUtil.getChildFieldObject (node, "ScriptReference");
        if( scriptReferenceNode != null )
            this.scriptReference = (ManagedScriptDefinition)domUtil.parseObject (scriptReferenceNode);

        MIRDOMElement scriptArgumentsNode = domUtil.getChildFieldObject (node, "ScriptArguments");
        if( scriptArgumentsNode != null )
        {
            List <MIRDOMElement> elements = domUtil.getArrayElements (scriptArgumentsNode);
            // If the array has no readable elements, nothing is added and the list keeps whatever
            // it already held.
            if( elements != null )
                domUtil.parseKeyValuePairs (elements, this.scriptArguments);
        }
    }

    public ManagedScriptDefinition getScriptReference()
    {
        return scriptReference;
    }

    public void setScriptReference( ManagedScriptDefinition scriptReference )
    {
        this.scriptReference = scriptReference;
    }

    public List<ManagedScriptArgumentValue> getScriptArguments()
    {
        return scriptArguments;
    }

    public void setScriptArguments( List<ManagedScriptArgumentValue> scriptArguments )
    {
        this.scriptArguments = scriptArguments;
    }
   
    
    
}
