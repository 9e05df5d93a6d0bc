/*
 * Adds a byte usage code, default 0, to a structural feature. setFrom copies inherited fields and
 * then the usage only when the source is itself a report attribute; the copy constructor and clone
 * rely on that. The meta class registers Usage as java.lang.Byte with default 0, matching the
 * field initialiser.
 */
package MITI.sdk;

/**
 * Model element ReportAttribute (element type 120).
 */
public class MIRReportAttribute
    extends MIRStructuralFeature
{
    public MIRReportAttribute() {
        super();
    }

    public MIRReportAttribute(MIRReportAttribute source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRReportAttribute(this);
    }

    public short getElementType() {
        return MIRElementType.REPORT_ATTRIBUTE;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        if (object.isInstanceOf(MIRElementType.REPORT_ATTRIBUTE)) {
            setUsage(((MIRReportAttribute)object).getUsage());
        }
    }

    protected transient byte aUsage = (byte)0;

    /**
     * Any byte is stored as given; nothing here checks it against a set of allowed codes.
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
            metaClass = new MIRMetaClass(MIRStructuralFeature.staticGetMetaClass(),MIRElementType.REPORT_ATTRIBUTE,"ReportAttribute",false);
            new MIRMetaAttribute(metaClass,MIRAttributeType.REPORT_ATTRIBUTE__USAGE,"Usage","java.lang.Byte",null,new Byte((byte)0));
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
