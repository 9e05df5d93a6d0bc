/*
 * Report item subtype carrying no fields of its own, so copying through the copy constructor or
 * clone transfers only what the superclasses' setFrom copies. The null check in staticGetMetaClass
 * makes repeated calls return the single meta class made during static initialisation.
 */
package MITI.sdk;

/**
 * Model element ReportPageBody (element type 128).
 */
public class MIRReportPageBody
    extends MIRReportItem
{
    public MIRReportPageBody() {
        super();
    }

    public MIRReportPageBody(MIRReportPageBody source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRReportPageBody(this);
    }

    public short getElementType() {
        return MIRElementType.REPORT_PAGE_BODY;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRReportItem.staticGetMetaClass(),MIRElementType.REPORT_PAGE_BODY,"ReportPageBody",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
