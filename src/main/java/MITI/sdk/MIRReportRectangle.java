/*
 * Plain report item subtype: no fields, setFrom only delegates, and clone copies through the copy
 * constructor. The meta class is created at static initialisation under the report item's meta
 * class; later staticGetMetaClass calls find the field set and return it unchanged.
 */
package MITI.sdk;

/**
 * Model element ReportRectangle (element type 131).
 */
public class MIRReportRectangle
    extends MIRReportItem
{
    public MIRReportRectangle() {
        super();
    }

    public MIRReportRectangle(MIRReportRectangle source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRReportRectangle(this);
    }

    public short getElementType() {
        return MIRElementType.REPORT_RECTANGLE;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRReportItem.staticGetMetaClass(),MIRElementType.REPORT_RECTANGLE,"ReportRectangle",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
