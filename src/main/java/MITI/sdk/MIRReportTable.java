/*
 * Report block with no fields of its own, copied through the copy constructor and clone via the
 * inherited setFrom. Its meta class is built once during static initialisation, after
 * MIRReportBlock's, and every instance's getMetaClass returns that shared object.
 */
package MITI.sdk;

/**
 * Model element ReportTable (element type 132).
 */
public class MIRReportTable
    extends MIRReportBlock
{
    public MIRReportTable() {
        super();
    }

    public MIRReportTable(MIRReportTable source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRReportTable(this);
    }

    public short getElementType() {
        return MIRElementType.REPORT_TABLE;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRReportBlock.staticGetMetaClass(),MIRElementType.REPORT_TABLE,"ReportTable",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
