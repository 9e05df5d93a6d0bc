/*
 * Extends a report item with a byte role code that starts at 0. setFrom copies inherited fields,
 * then copies the role only when the source is itself a report axis. Both the copy constructor and
 * clone go through setFrom. The meta class, built once under the report item's, registers Role
 * with default 0.
 */
package MITI.sdk;

/**
 * Model element ReportAxis (element type 147).
 */
public class MIRReportAxis
    extends MIRReportItem
{
    public MIRReportAxis() {
        super();
    }

    public MIRReportAxis(MIRReportAxis source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRReportAxis(this);
    }

    public short getElementType() {
        return MIRElementType.REPORT_AXIS;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        if (object.isInstanceOf(MIRElementType.REPORT_AXIS)) {
            setRole(((MIRReportAxis)object).getRole());
        }
    }

    protected transient byte aRole = (byte)0;

    /**
     * No range check: every byte value is kept as given.
     */
    public final void setRole(byte aRole) {
        this.aRole = aRole;
    }

    public final byte getRole() {
        return aRole;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRReportItem.staticGetMetaClass(),MIRElementType.REPORT_AXIS,"ReportAxis",false);
            new MIRMetaAttribute(metaClass,MIRAttributeType.REPORT_AXIS__ROLE,"Role","java.lang.Byte",null,new Byte((byte)0));
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
