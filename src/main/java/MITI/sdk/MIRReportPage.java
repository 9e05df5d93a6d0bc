/*
 * Report item with no added state; clone returns a new page filled by setFrom from this one, which
 * copies only inherited fields. The meta class hangs directly off the report item's, not a report
 * block's, and is created once by the static initialiser.
 */
package MITI.sdk;

/**
 * Model element ReportPage (element type 127).
 */
public class MIRReportPage
    extends MIRReportItem
{
    public MIRReportPage() {
        super();
    }

    public MIRReportPage(MIRReportPage source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRReportPage(this);
    }

    public short getElementType() {
        return MIRElementType.REPORT_PAGE;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRReportItem.staticGetMetaClass(),MIRElementType.REPORT_PAGE,"ReportPage",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
