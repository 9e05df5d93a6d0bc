/*
 * Another report block without fields: setFrom only delegates, and the copy constructor starts
 * from an empty instance before calling it. Because staticGetMetaClass asks MIRReportBlock for its
 * meta class first, the parent meta class is always created before this one.
 */
package MITI.sdk;

/**
 * Model element ReportMatrix (element type 126).
 */
public class MIRReportMatrix
    extends MIRReportBlock
{
    public MIRReportMatrix() {
        super();
    }

    public MIRReportMatrix(MIRReportMatrix source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRReportMatrix(this);
    }

    public short getElementType() {
        return MIRElementType.REPORT_MATRIX;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRReportBlock.staticGetMetaClass(),MIRElementType.REPORT_MATRIX,"ReportMatrix",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
