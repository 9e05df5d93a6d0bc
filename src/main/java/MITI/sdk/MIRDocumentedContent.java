package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**

 * DocumentedContent is harvestable content that can be linked to a
 * GlossaryContent.
 */
public abstract class MIRDocumentedContent extends MIRHarvestableContent
{
    /**
     * 349 matches the id given to the meta class of this abstract class.
     */
    @Override
    public short getElementType()
    {
        return MIRElementType.DOCUMENTED_CONTENT;
    }


    /**
    * The GlossaryContent link provides access to one
    * GlossaryContent end object.
    */
    protected transient MIRGlossaryContent hasGlossaryContent = null;

    /**
    * Set the GlossaryContent object that is present in the
    * GlossaryContent link.
    *
    * @param glossarycontent The GlossaryContent object to set.
    * @exception IllegalArgumentException if the value is null or not unique.
    */
    public final void addGlossaryContent(MIRGlossaryContent glossarycontent)
    {
        if (glossarycontent == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DocumentedContent", "GlossaryContent"));
        if (glossarycontent._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DocumentedContent", "GlossaryContent"));
        // Two cases: linking the same glossary content again is reported as a duplicate, and any
        // other glossary content as already linked. Either way the current link is kept.
        if (hasGlossaryContent != null)
        {
            if (hasGlossaryContent._equals(glossarycontent))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DocumentedContent", "GlossaryContent"));
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DocumentedContent", "GlossaryContent"));
        }

        // The own end is set first. The glossary content's collection is then fetched through its
        // getter, which creates it if needed.
        hasGlossaryContent = glossarycontent;
        glossarycontent.getDocumentedContentCollection().add(this);
    }

    /**
    * Get the GlossaryContent object from the GlossaryContent link.
    *
    * @return The linked GlossaryContent object or null.
    */
    public final MIRGlossaryContent getGlossaryContent()
    {
        return hasGlossaryContent;
    }

    /**
    * Remove the object from the GlossaryContent link.
    * The purpose of using removeGlossaryContent is to automatically clean up the
    * inverse DocumentedContents link.
    *
    * @return false if the GlossaryContent object was not linked, true otherwise.
    */
    public final boolean removeGlossaryContent()
    {
        if (hasGlossaryContent != null)
        {
            // This relies on the rule that a set glossary reference means the glossary's
            // documentedContents exists and holds this object. An emptied collection goes back to
            // null.
            hasGlossaryContent.documentedContents.remove(this);
            if (hasGlossaryContent.documentedContents.isEmpty())
                hasGlossaryContent.documentedContents = null;
            hasGlossaryContent = null;
            return true;
        }
        return false;
    }

    /**
     * Cached meta information of the DocumentedContent class.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Build, on first use, the meta information of the DocumentedContent
     * class with its links.
     *
     * @return The DocumentedContent meta class.
     */
    public static MIRMetaClass staticGetMetaClass()
    {
    	if(metaClass == null )
    	{
            metaClass = new MIRMetaClass(MIRHarvestableContent.staticGetMetaClass(), MIRElementType.DOCUMENTED_CONTENT, "DocumentedContent", true);

            // Link 1036 names 1037 as its inverse on type 199.
            new MIRMetaLink(metaClass, (short) 1036, "GlossaryContent", true, (byte) 0, MIRElementType.GLOSSARY_CONTENT, (short) 1037);
    	}

        return metaClass;
    }

    /**
     * Get the MetaClass for the object.
     *
     * @return Meta information - DocumentedContent.staticGetMetaClass().
     */
    @Override
    public MIRMetaClass getMetaClass()
    {
        return MIRDocumentedContent.staticGetMetaClass();
    }


    /**
     * This method is called when the name of the object is changed, in order to inform
     * associated objects.
     *
     * @param name the new name.
     */
    @Override
    protected void _rename(String name)
    {
        // The glossary content's collection holds this object, so it is told of the new name
        // before super._rename changes the name.
        if (hasGlossaryContent != null) hasGlossaryContent.documentedContents.rename(this, name);

        super._rename(name);
    }
}
