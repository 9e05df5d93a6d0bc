/*
 * Holds a document script. parse fills only the DocumentNode part from the DOM. Name, description,
 * language name and version, the wrap flag and code are plain fields that other code fills later
 * through the setters. Until those setters run, getName, getDescription and getCode return null.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Scripting;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A script of the document. The document holds only its node; the name, language, description and
 * code come from its ScriptDefinition in the embedded scripts resource, matched by document node id.
 */
public class ManagedScriptDefinition extends DocumentNode
{
    /**
     * parse sets none of these fields; they start null, and wrapScript starts false.
     */
    private String name;
    private String description;
    private String languageName;
    private String languageVersion;
    private boolean wrapScript;
    private String code;

    public void parse( MIRDOMElement node, DOMUtil domUtil )
    {
        // Reads only the node fields, so the node id is there for the later match with its script
        // definition.
        super.parse (node, domUtil);
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription( String description )
    {
        this.description = description;
    }

    public void setLanguageName( String languageName )
    {
        this.languageName = languageName;
    }

    public void setLanguageVersion( String languageVersion )
    {
        this.languageVersion = languageVersion;
    }

    public void setWrapScript( boolean wrapScript )
    {
        this.wrapScript = wrapScript;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode( String code )
    {
        this.code = code;
    }
}
