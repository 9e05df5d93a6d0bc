/*
 * Report item with no state beyond its superclasses. The copy constructor calls super() first and
 * then setFrom, so the source's values replace inherited defaults. Its meta class, a child of the
 * report item's, is created once and shared by all instances.
 */
package MITI.sdk;

/**
 * Model element ReportPageHeader (element type 130).
 */
public class MIRReportPageHeader
    extends MIRReportItem
{
    public MIRReportPageHeader() {
        super();
    }

    public MIRReportPageHeader(MIRReportPageHeader source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRReportPageHeader(this);
    }

    public short getElementType() {
        return MIRElementType.REPORT_PAGE_HEADER;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRReportItem.staticGetMetaClass(),MIRElementType.REPORT_PAGE_HEADER,"ReportPageHeader",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
