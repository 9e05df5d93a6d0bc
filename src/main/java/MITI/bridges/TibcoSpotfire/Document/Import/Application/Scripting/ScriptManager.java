/*
 * Collects the scripting section of a document. parse reads the base node data and then fills two
 * lists from the optional ManagedScripts and ScriptEventHandlers arrays. It also reads an optional
 * EmbeddedScripts resource. Callers can then look up a parsed script definition by its node id
 * through getEmbeddedScript.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Scripting;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.EmbeddedResource;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class ScriptManager  extends DocumentNode   
{
    /**
     * Both lists start empty, so a document without the matching array leaves an empty list rather
     * than null.
     */
    private List<ManagedScriptDefinition> managedScripts = new ArrayList ();
    private List<PropertyChangedScriptEventHandler> scriptEventHandlers = new ArrayList ();
    private EmbeddedResource embeddedScripts;

    public void parse( MIRDOMElement node, DOMUtil domUtil )
    {
        super.parse (node, domUtil);

        MIRDOMElement managedScriptsNode = domUtil.getChildFieldObject (node, "ManagedScripts");
        if( managedScriptsNode != null )
            domUtil.parseArray (managedScriptsNode, this.managedScripts);

        MIRDOMElement scriptEventHandlersNode = domUtil.getChildFieldObject (node, "ScriptEventHandlers");
        if( scriptEventHandlersNode != null )
            domUtil.parseArray (scriptEventHandlersNode, this.scriptEventHandlers);

        MIRDOMElement embeddedScriptsNode = domUtil.getChildFieldObject (node, "EmbeddedScripts");
        if( embeddedScriptsNode != null )
            this.embeddedScripts = (EmbeddedResource)domUtil.parseObject (embeddedScriptsNode);
    }

    public List<ManagedScriptDefinition> getManagedScripts()
    {
        return managedScripts;
    }

    public void setManagedScripts( List<ManagedScriptDefinition> managedScripts )
    {
        this.managedScripts = managedScripts;
    }

    public List<PropertyChangedScriptEventHandler> getScriptEventHandlers()
    {
        return scriptEventHandlers;
    }

    public void setScriptEventHandlers( List<PropertyChangedScriptEventHandler> scriptEventHandlers )
    {
        this.scriptEventHandlers = scriptEventHandlers;
    }

    public EmbeddedResource getEmbeddedScripts()
    {
        return embeddedScripts;
    }

    public void setEmbeddedScripts( EmbeddedResource embeddedScripts )
    {
        this.embeddedScripts = embeddedScripts;
    }
    
    /**
     * Scans managedScripts in order and returns the first definition whose document node id equals
     * id, or null if none does. The search does not look in embeddedScripts. Passing a null id
     * matches nothing, because equals(null) is false, so the method returns null.
     */
    public ManagedScriptDefinition getEmbeddedScript (String id)
    {
        for( ManagedScriptDefinition script : managedScripts )
        {
            if (script.getDocumentNodeId().equals (id) )
                return script;
        }
        return null;
    }   
}
