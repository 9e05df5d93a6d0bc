/*
 * Abstract base that adds authorship and timing data to an element: author and modifier names,
 * plus creation and last-modification times. setFrom copies inherited fields, then copies all four
 * only when the source is itself a repository object. Each setter replaces null with a default, so
 * the getters never return null. The meta class is built once and flagged true like the other
 * abstract classes here. It registers the four attributes with the same defaults as the field
 * initialisers.
 */
package MITI.sdk;

/**
 * Model element RepositoryObject (element type 296).
 */
public abstract class MIRRepositoryObject
    extends MIRElement
{
    public MIRRepositoryObject() {
        super();
    }

    public short getElementType() {
        return MIRElementType.REPOSITORY_OBJECT;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        if (object.isInstanceOf(MIRElementType.REPOSITORY_OBJECT)) {
            setAuthor(((MIRRepositoryObject)object).getAuthor());
            setCreationTime(((MIRRepositoryObject)object).getCreationTime());
            setLastModificationTime(((MIRRepositoryObject)object).getLastModificationTime());
            setModifier(((MIRRepositoryObject)object).getModifier());
        }
    }

    /**
     * Transient, like the other attribute fields, so default Java serialization skips it.
     */
    protected transient String aAuthor = "";

    public final void setAuthor(String aAuthor) {
        if (aAuthor == null) {
            this.aAuthor = "";
        } else {
            this.aAuthor = aAuthor;
        }
    }

    public final String getAuthor() {
        return aAuthor;
    }

    protected transient MIRDate aCreationTime = MIRDate.NONE;

    public final void setCreationTime(MIRDate aCreationTime) {
        // A null time is stored as MIRDate.NONE, the same value the field starts with and the meta
        // attribute registers as default.
        if (aCreationTime == null) {
            this.aCreationTime = MIRDate.NONE;
        } else {
            this.aCreationTime = aCreationTime;
        }
    }

    public final MIRDate getCreationTime() {
        return aCreationTime;
    }

    protected transient MIRDate aLastModificationTime = MIRDate.NONE;

    public final void setLastModificationTime(MIRDate aLastModificationTime) {
        // Same rule as creation time: null maps to MIRDate.NONE. Nothing here orders the two
        // times, so a last modification earlier than the creation is accepted.
        if (aLastModificationTime == null) {
            this.aLastModificationTime = MIRDate.NONE;
        } else {
            this.aLastModificationTime = aLastModificationTime;
        }
    }

    public final MIRDate getLastModificationTime() {
        return aLastModificationTime;
    }

    protected transient String aModifier = "";

    public final void setModifier(String aModifier) {
        // Null becomes the empty string, as for the author.
        if (aModifier == null) {
            this.aModifier = "";
        } else {
            this.aModifier = aModifier;
        }
    }

    public final String getModifier() {
        return aModifier;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(),MIRElementType.REPOSITORY_OBJECT,"RepositoryObject",true);
            new MIRMetaAttribute(metaClass,MIRAttributeType.REPOSITORY_OBJECT__AUTHOR,"Author","java.lang.String",null,"");
            new MIRMetaAttribute(metaClass,MIRAttributeType.REPOSITORY_OBJECT__CREATION_TIME,"CreationTime","MITI.sdk.MIRDate",null,MIRDate.NONE);
            new MIRMetaAttribute(metaClass,MIRAttributeType.REPOSITORY_OBJECT__LAST_MODIFICATION_TIME,"LastModificationTime","MITI.sdk.MIRDate",null,MIRDate.NONE);
            new MIRMetaAttribute(metaClass,MIRAttributeType.REPOSITORY_OBJECT__MODIFIER,"Modifier","java.lang.String",null,"");
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
