package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * Stores content-related parameters of a folder content.
 * <p>
 * The parameters are scripts that are run when a child is created, or when
 * the content is updated or deleted.
 * </p>
 */
public class MIRRepositoryContentParameters extends MIRRepositoryObject
{
    /** Constructor. */

    public MIRRepositoryContentParameters()
    {
    }

    /**
     *
     * @param aObject MIRRepositoryContentParameters
     */

    public MIRRepositoryContentParameters(MIRRepositoryContentParameters aObject)
    {
        // The copy constructor goes through setFrom, so the copy takes the three scripts but not
        // the folder content link.
        setFrom(aObject);
    }
    public Object clone()
    {
        return new MIRRepositoryContentParameters(this);
    }

    public short getElementType()
    {
        return MIRElementType.REPOSITORY_CONTENT_PARAMETERS;
    }

    public void setFrom(MIR_Object aObject)
    {
        super.setFrom(aObject);
        // The scripts are copied only from a source of this type, and this check is what makes the
        // casts valid.
        if (aObject.isInstanceOf(MIRElementType.REPOSITORY_CONTENT_PARAMETERS))
        {
            setOnCreateChildScript(((MIRRepositoryContentParameters) aObject).getOnCreateChildScript());
            setOnDeleteScript(((MIRRepositoryContentParameters) aObject).getOnDeleteScript());
            setOnUpdateScript(((MIRRepositoryContentParameters) aObject).getOnUpdateScript());
        }
    }

    public MIRObject getParent()
    {
        // A linked folder content is reported as the parent ahead of whatever the base class
        // reports.
        if (hasFolderContent != null)  return hasFolderContent;
        return super.getParent();
    }

    public int getParentCount()
    {
        // The folder content link counts as one extra parent, in step with getParent.
        return (hasFolderContent != null?1:0) + super.getParentCount();
    }

    /**
     * The script that is called when a child element is created.
     */

    protected transient String aOnCreateChildScript = "";

    /**
     * Sets the value for the OnCreateChildScript attribute.
     * @param aOnCreateChildScript String
     */

    public final void setOnCreateChildScript(String aOnCreateChildScript)
    {
        // Null is stored as "", so the getter never returns null. This matches the "" default
        // registered in the meta class.
        if (aOnCreateChildScript == null)
            this.aOnCreateChildScript = "";
        else
            this.aOnCreateChildScript = aOnCreateChildScript;
    }

    /**
     * Gets the value for the OnCreateChildScript attribute.
     * @see #setOnCreateChildScript(String aOnCreateChildScript)
     * @return String
     */

    public final String getOnCreateChildScript()
    {
        return aOnCreateChildScript;
    }

    /**
     * The script that is called when the content is deleted.
     */

    protected transient String aOnDeleteScript = "";

    /**
     * Sets the value for the OnDeleteScript attribute.
     * @param aOnDeleteScript String
     */

    public final void setOnDeleteScript(String aOnDeleteScript)
    {
        // Null is stored as "", as for the other scripts.
        if (aOnDeleteScript == null)
            this.aOnDeleteScript = "";
        else
            this.aOnDeleteScript = aOnDeleteScript;
    }

    /**
     * Gets the value for the OnDeleteScript attribute.
     * @see #setOnDeleteScript(String aOnDeleteScript)
     * @return String
     */

    public final String getOnDeleteScript()
    {
        return aOnDeleteScript;
    }

    /**
     * The script that is called when the content is updated.
     */

    protected transient String aOnUpdateScript = "";

    /**
     * Sets the value for the OnUpdateScript attribute.
     * @param aOnUpdateScript String
     */

    public final void setOnUpdateScript(String aOnUpdateScript)
    {
        // Null is stored as "", as for the other scripts.
        if (aOnUpdateScript == null)
            this.aOnUpdateScript = "";
        else
            this.aOnUpdateScript = aOnUpdateScript;
    }

    /**
     * Gets the value for the OnUpdateScript attribute.
     * @see #setOnUpdateScript(String aOnUpdateScript)
     * @return String
     */

    public final String getOnUpdateScript()
    {
        return aOnUpdateScript;
    }

    /**
     * Sets a MIRFolderContent object as the target of the hasFolderContent association. This method alters both sides of the association.
     * <p>
     * A {@link MIRRepositoryContentParameters} object may be targeted by a single {@link MIRFolderContent} object.</p>
     * <p>Throws <code>IllegalArgumentException</code>
     * if <code>aObject</code> is null, if <code>aObject</code> is this object, if a target is already set,
     * or if <code>aObject</code> already has content parameters.</p>
     * @param aObject the folder content to target.
     */

    public final void addFolderContent(MIRFolderContent aObject)
    {
        if (aObject == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("RepositoryContentParameters", "FolderContent"));
        if (aObject._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("RepositoryContentParameters", "FolderContent"));
        // Any existing target is rejected. The same object gives CANNOT_ADD_TWICE, any other gives
        // ALREADY_LINKED. Neither side is changed on failure.
        if (hasFolderContent != null)
            if (hasFolderContent._equals(aObject))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("RepositoryContentParameters", "FolderContent"));
            else throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("RepositoryContentParameters", "FolderContent"));
        // The link is one-to-one: folder content that already has parameters cannot take a second
        // set.
        if (aObject.hasRepositoryContentParameters != null)
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FolderContent", "RepositoryContentParameters"));
        // Both sides are set together, and only after every check has passed.
        hasFolderContent = aObject;
        aObject.hasRepositoryContentParameters = this;
    }

    /**
     * Property value of the hasFolderContent association.
     * @see #addFolderContent(MIRFolderContent aObject)
     */

    protected transient MIRFolderContent hasFolderContent = null;

    /**
     * Returns the value for the hasFolderContent target of the association.
     * @see #addFolderContent(MIRFolderContent)
     * @return the folder content target.
     */

    public final MIRFolderContent getFolderContent()
    {
        return hasFolderContent;
    }

    /**
     * Removes the link to its {@link MIRFolderContent FolderContent} target. This method removes the target from both sides of the association.
     * @return <code>true</code> if a target was removed
     */

    public final boolean removeFolderContent()
    {
        if (hasFolderContent != null)
        {
            // The other side is cleared first, because once the field is null the folder content
            // can no longer be reached from here.
            hasFolderContent.hasRepositoryContentParameters = null;
            hasFolderContent = null;
            return true;
        }
        else
            return false;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass()
    {
        if (metaClass == null)
        {
            metaClass = new MIRMetaClass(MIRRepositoryObject.staticGetMetaClass(),MIRElementType.REPOSITORY_CONTENT_PARAMETERS, "RepositoryContentParameters", false);

            // The meta attribute and meta link constructors register themselves with the meta class.
            new MIRMetaAttribute(metaClass, MIRAttributeType.REPOSITORY_CONTENT_PARAMETERS__ON_CREATE_CHILD_SCRIPT, "OnCreateChildScript", "java.lang.String", null, "");

            new MIRMetaAttribute(metaClass, MIRAttributeType.REPOSITORY_CONTENT_PARAMETERS__ON_UPDATE_SCRIPT, "OnUpdateScript", "java.lang.String", null, "");

            new MIRMetaAttribute(metaClass, MIRAttributeType.REPOSITORY_CONTENT_PARAMETERS__ON_DELETE_SCRIPT, "OnDeleteScript", "java.lang.String", null, "");

            // This registers the link that addFolderContent and removeFolderContent maintain.
            new MIRMetaLink(metaClass, (short) 904, "FolderContent", true, (byte) 2, MIRElementType.FOLDER_CONTENT, (short) 903);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass()
    {
        return staticGetMetaClass();
    }

}
