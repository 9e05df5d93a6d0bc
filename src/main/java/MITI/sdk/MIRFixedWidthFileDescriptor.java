/*
 * Describes a flat file with fixed-width records by adding two int attributes, a prefix length and
 * a suffix length, to the flat-file descriptor. setFrom copies them only when the source is also a
 * fixed-width descriptor, and the metaclass registers both attributes with a default of 0.
 */
package MITI.sdk;

/**
 * Model element FixedWidthFileDescriptor (element type 326).
 */
public class MIRFixedWidthFileDescriptor
    extends MIRFlatFileDescriptor
{
    public MIRFixedWidthFileDescriptor() {
        super();
    }

    public MIRFixedWidthFileDescriptor(MIRFixedWidthFileDescriptor source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRFixedWidthFileDescriptor(this);
    }

    public short getElementType() {
        return MIRElementType.FIXED_WIDTH_FILE_DESCRIPTOR;
    }

    /**
     * A source of any other element type still passes through the parent's setFrom, but the two
     * lengths keep their current values, which are 0 on a new object.
     */
    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        // Uses isInstanceOf on the element type rather than a Java instanceof, so the cast below
        // relies on the element-type check.
        if (object.isInstanceOf(MIRElementType.FIXED_WIDTH_FILE_DESCRIPTOR)) {
            setPrefixLength(((MIRFixedWidthFileDescriptor)object).getPrefixLength());
            setSuffixLength(((MIRFixedWidthFileDescriptor)object).getSuffixLength());
        }
    }

    /**
     * Starts at 0, the same value the metaclass records as the attribute's default; the setter
     * stores any int without a range check.
     */
    protected transient int aPrefixLength = 0;

    public final void setPrefixLength(int aPrefixLength) {
        this.aPrefixLength = aPrefixLength;
    }

    public final int getPrefixLength() {
        return aPrefixLength;
    }

    protected transient int aSuffixLength = 0;

    public final void setSuffixLength(int aSuffixLength) {
        this.aSuffixLength = aSuffixLength;
    }

    public final int getSuffixLength() {
        return aSuffixLength;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            // Built at class initialisation on top of the flat-file metaclass; the two attribute
            // entries describe PrefixLength and SuffixLength as Integer attributes with a default
            // of 0.
            metaClass = new MIRMetaClass(MIRFlatFileDescriptor.staticGetMetaClass(),MIRElementType.FIXED_WIDTH_FILE_DESCRIPTOR,"FixedWidthFileDescriptor",false);
            new MIRMetaAttribute(metaClass,MIRAttributeType.FIXED_WIDTH_FILE_DESCRIPTOR__PREFIX_LENGTH,"PrefixLength","java.lang.Integer",null,new Integer(0));
            new MIRMetaAttribute(metaClass,MIRAttributeType.FIXED_WIDTH_FILE_DESCRIPTOR__SUFFIX_LENGTH,"SuffixLength","java.lang.Integer",null,new Integer(0));
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
