/*
 * Report block with no fields of its own; copying via the copy constructor or clone just runs the
 * inherited setFrom on a new object. The static field initialiser calls staticGetMetaClass, so the
 * meta class, a child of the report block's, exists once the class is initialised.
 */
package MITI.sdk;

/**
 * Model element ReportList (element type 125).
 */
public class MIRReportList
    extends MIRReportBlock
{
    public MIRReportList() {
        super();
    }

    public MIRReportList(MIRReportList source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRReportList(this);
    }

    public short getElementType() {
        return MIRElementType.REPORT_LIST;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRReportBlock.staticGetMetaClass(),MIRElementType.REPORT_LIST,"ReportList",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
