/*
 * Adds nothing to a report item: setFrom passes straight to the superclass, and clone builds a
 * fresh footer through the copy constructor. getMetaClass and staticGetMetaClass return the same
 * shared meta class, created once under the report item's during static initialisation.
 */
package MITI.sdk;

/**
 * Model element ReportPageFooter (element type 129).
 */
public class MIRReportPageFooter
    extends MIRReportItem
{
    public MIRReportPageFooter() {
        super();
    }

    public MIRReportPageFooter(MIRReportPageFooter source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRReportPageFooter(this);
    }

    public short getElementType() {
        return MIRElementType.REPORT_PAGE_FOOTER;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRReportItem.staticGetMetaClass(),MIRElementType.REPORT_PAGE_FOOTER,"ReportPageFooter",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
