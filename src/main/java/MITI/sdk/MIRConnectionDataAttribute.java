/*
 * Declares the ConnectionDataAttribute element, a structural feature with no fields of its own.
 * Copying goes straight to the parent's setFrom, and the meta class is built once at class loading
 * on top of the structural feature's.
 */
package MITI.sdk;

/**
 * Model element ConnectionDataAttribute (element type 261).
 */
public class MIRConnectionDataAttribute
    extends MIRStructuralFeature
{
    public MIRConnectionDataAttribute() {
        super();
    }

    /**
     * Copies the source through setFrom, so a copy carries exactly what the parent classes copy.
     */
    public MIRConnectionDataAttribute(MIRConnectionDataAttribute source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRConnectionDataAttribute(this);
    }

    public short getElementType() {
        return MIRElementType.CONNECTION_DATA_ATTRIBUTE;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRStructuralFeature.staticGetMetaClass(),MIRElementType.CONNECTION_DATA_ATTRIBUTE,"ConnectionDataAttribute",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
