/*
 * Adds six system-description attributes to MIRModelObject: a case byte, three version integers
 * and two type strings. setFrom, the accessors and the meta attributes use matching defaults of 0
 * and "". Copies go through the setters, so the null-to-empty rule for the strings also applies
 * when values come from another object.
 */
package MITI.sdk;

/**
 * Model element SystemPackage (element type 267).
 */
public abstract class MIRSystemPackage
    extends MIRModelObject
{
    public MIRSystemPackage() {
        super();
    }

    public short getElementType() {
        return MIRElementType.SYSTEM_PACKAGE;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        // Copies all six values only when the source is a system package; other sources leave them
        // unchanged after the parent's copy. A new attribute must be added here as well as to the
        // meta class, or copies will drop it.
        if (object.isInstanceOf(MIRElementType.SYSTEM_PACKAGE)) {
            setSystemCase(((MIRSystemPackage)object).getSystemCase());
            setSystemMajorVersion(((MIRSystemPackage)object).getSystemMajorVersion());
            setSystemMinorVersion(((MIRSystemPackage)object).getSystemMinorVersion());
            setSystemReleaseVersion(((MIRSystemPackage)object).getSystemReleaseVersion());
            setSystemType(((MIRSystemPackage)object).getSystemType());
            setSystemTypeOld(((MIRSystemPackage)object).getSystemTypeOld());
        }
    }

    /**
     * Held as a raw byte with no check against any set of codes; any value from -128 to 127 is
     * stored as given.
     */
    protected transient byte aSystemCase = (byte)0;

    public final void setSystemCase(byte aSystemCase) {
        this.aSystemCase = aSystemCase;
    }

    public final byte getSystemCase() {
        return aSystemCase;
    }

    /**
     * The major, minor and release numbers are separate ints with no range checks, so negative
     * values are kept as given. Comparing two versions means comparing major first, then minor,
     * then release.
     */
    protected transient int aSystemMajorVersion = 0;

    public final void setSystemMajorVersion(int aSystemMajorVersion) {
        this.aSystemMajorVersion = aSystemMajorVersion;
    }

    public final int getSystemMajorVersion() {
        return aSystemMajorVersion;
    }

    protected transient int aSystemMinorVersion = 0;

    public final void setSystemMinorVersion(int aSystemMinorVersion) {
        this.aSystemMinorVersion = aSystemMinorVersion;
    }

    public final int getSystemMinorVersion() {
        return aSystemMinorVersion;
    }

    protected transient int aSystemReleaseVersion = 0;

    public final void setSystemReleaseVersion(int aSystemReleaseVersion) {
        this.aSystemReleaseVersion = aSystemReleaseVersion;
    }

    public final int getSystemReleaseVersion() {
        return aSystemReleaseVersion;
    }

    protected transient String aSystemType = "";

    /**
     * Null becomes "", so getSystemType never returns null and callers can compare the result
     * without a null check.
     */
    public final void setSystemType(String aSystemType) {
        if (aSystemType == null) {
            this.aSystemType = "";
        } else {
            this.aSystemType = aSystemType;
        }
    }

    public final String getSystemType() {
        return aSystemType;
    }

    protected transient String aSystemTypeOld = "";

    /**
     * Uses the same null-to-empty rule as setSystemType; the two strings are stored independently
     * and neither setter touches the other.
     */
    public final void setSystemTypeOld(String aSystemTypeOld) {
        if (aSystemTypeOld == null) {
            this.aSystemTypeOld = "";
        } else {
            this.aSystemTypeOld = aSystemTypeOld;
        }
    }

    public final String getSystemTypeOld() {
        return aSystemTypeOld;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Builds the meta class once, on top of the MIRModelObject meta class, and registers one meta
     * attribute per field. Each default matches the field initializer: byte 0, integer 0 for the
     * three versions, and "" for both strings.
     */
    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(),MIRElementType.SYSTEM_PACKAGE,"SystemPackage",true);
            // Boxed defaults are given to match the declared type names; for example, SystemCase
            // is described as java.lang.Byte with a default byte 0, the same as aSystemCase's
            // initializer.
            new MIRMetaAttribute(metaClass,MIRAttributeType.SYSTEM_PACKAGE__SYSTEM_CASE,"SystemCase","java.lang.Byte",null,new Byte((byte)0));
            new MIRMetaAttribute(metaClass,MIRAttributeType.SYSTEM_PACKAGE__SYSTEM_MAJOR_VERSION,"SystemMajorVersion","java.lang.Integer",null,new Integer(0));
            new MIRMetaAttribute(metaClass,MIRAttributeType.SYSTEM_PACKAGE__SYSTEM_MINOR_VERSION,"SystemMinorVersion","java.lang.Integer",null,new Integer(0));
            new MIRMetaAttribute(metaClass,MIRAttributeType.SYSTEM_PACKAGE__SYSTEM_RELEASE_VERSION,"SystemReleaseVersion","java.lang.Integer",null,new Integer(0));
            new MIRMetaAttribute(metaClass,MIRAttributeType.SYSTEM_PACKAGE__SYSTEM_TYPE,"SystemType","java.lang.String",null,"");
            new MIRMetaAttribute(metaClass,MIRAttributeType.SYSTEM_PACKAGE__SYSTEM_TYPE_OLD,"SystemTypeOld","java.lang.String",null,"");
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
