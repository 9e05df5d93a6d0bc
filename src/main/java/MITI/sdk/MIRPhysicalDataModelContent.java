/*
 * Concrete PhysicalDataModelContent element that adds one boolean attribute, AutoArchive, to
 * DocumentedContent. The copy constructor and clone both run setFrom, which copies the inherited
 * fields and then AutoArchive, but only from a source of this type or below. The meta-class
 * registered at class load records the attribute with a default of false, the same as the field's
 * start value.
 */
package MITI.sdk;

/**
 * Model element PhysicalDataModelContent (element type 350).
 */
public class MIRPhysicalDataModelContent
    extends MIRDocumentedContent
{
    public MIRPhysicalDataModelContent() {
        super();
    }

    public MIRPhysicalDataModelContent(MIRPhysicalDataModelContent source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRPhysicalDataModelContent(this);
    }

    public short getElementType() {
        return MIRElementType.PHYSICAL_DATA_MODEL_CONTENT;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        // A source of another content type leaves this object's AutoArchive as it was.
        if (object.isInstanceOf(MIRElementType.PHYSICAL_DATA_MODEL_CONTENT)) {
            setAutoArchive(((MIRPhysicalDataModelContent)object).getAutoArchive());
        }
    }

    /**
     * Transient, so default Java serialization skips it; setFrom copies it between objects.
     */
    protected transient boolean aAutoArchive = false;

    public final void setAutoArchive(boolean aAutoArchive) {
        this.aAutoArchive = aAutoArchive;
    }

    public final boolean getAutoArchive() {
        return aAutoArchive;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRDocumentedContent.staticGetMetaClass(),MIRElementType.PHYSICAL_DATA_MODEL_CONTENT,"PhysicalDataModelContent",false);
            new MIRMetaAttribute(metaClass,MIRAttributeType.PHYSICAL_DATA_MODEL_CONTENT__AUTO_ARCHIVE,"AutoArchive","java.lang.Boolean",null,new Boolean(false));
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
