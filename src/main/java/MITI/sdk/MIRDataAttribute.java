/*
 * Adds a byte Usage attribute to the structural feature element and copies it between data
 * attributes in setFrom. It is recorded in a meta class built once at class loading, with 0 as the
 * default.
 */
package MITI.sdk;

/**
 * Model element DataAttribute (element type 105).
 */
public class MIRDataAttribute
    extends MIRStructuralFeature
{
    public MIRDataAttribute() {
        super();
    }

    public MIRDataAttribute(MIRDataAttribute source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRDataAttribute(this);
    }

    public short getElementType() {
        return MIRElementType.DATA_ATTRIBUTE;
    }

    /**
     * Usage is copied only from another data attribute; from any other feature kind it keeps its
     * current value.
     */
    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        if (object.isInstanceOf(MIRElementType.DATA_ATTRIBUTE)) {
            setUsage(((MIRDataAttribute)object).getUsage());
        }
    }

    /**
     * Starts at 0, the same default the meta attribute declares.
     */
    protected transient byte aUsage = (byte)0;

    /**
     * Stores any byte as given; no range check is made here.
     */
    public final void setUsage(byte aUsage) {
        this.aUsage = aUsage;
    }

    public final byte getUsage() {
        return aUsage;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRStructuralFeature.staticGetMetaClass(),MIRElementType.DATA_ATTRIBUTE,"DataAttribute",false);
            new MIRMetaAttribute(metaClass,MIRAttributeType.DATA_ATTRIBUTE__USAGE,"Usage","java.lang.Byte",null,new Byte((byte)0));
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
