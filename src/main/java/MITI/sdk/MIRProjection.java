/*
 * Concrete Projection presentation element that adds one boolean attribute, AutoSize. Copies come
 * from the copy constructor or clone, both of which call setFrom; it copies the inherited fields
 * and then AutoSize when the source is a Projection or below. The meta-class registered at class
 * load records AutoSize with default false.
 */
package MITI.sdk;

/**
 * Model element Projection (element type 62).
 */
public class MIRProjection
    extends MIRPresentationElement
{
    public MIRProjection() {
        super();
    }

    public MIRProjection(MIRProjection source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRProjection(this);
    }

    public short getElementType() {
        return MIRElementType.PROJECTION;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        // Another presentation element as source keeps this object's AutoSize unchanged.
        if (object.isInstanceOf(MIRElementType.PROJECTION)) {
            setAutoSize(((MIRProjection)object).getAutoSize());
        }
    }

    /**
     * Starts false to match the meta attribute's default.
     */
    protected transient boolean aAutoSize = false;

    public final void setAutoSize(boolean aAutoSize) {
        this.aAutoSize = aAutoSize;
    }

    public final boolean getAutoSize() {
        return aAutoSize;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRPresentationElement.staticGetMetaClass(),MIRElementType.PROJECTION,"Projection",false);
            new MIRMetaAttribute(metaClass,MIRAttributeType.PROJECTION__AUTO_SIZE,"AutoSize","java.lang.Boolean",null,new Boolean(false));
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
