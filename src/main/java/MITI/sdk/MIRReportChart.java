/*
 * Concrete report block with no state of its own. The copy constructor and clone both call setFrom
 * on a new instance, which only passes up the report block chain. Because the static field
 * initialiser calls staticGetMetaClass, the meta class is built once under the report block's
 * before any instance needs it.
 */
package MITI.sdk;

/**
 * Model element ReportChart (element type 121).
 */
public class MIRReportChart
    extends MIRReportBlock
{
    public MIRReportChart() {
        super();
    }

    public MIRReportChart(MIRReportChart source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRReportChart(this);
    }

    public short getElementType() {
        return MIRElementType.REPORT_CHART;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRReportBlock.staticGetMetaClass(),MIRElementType.REPORT_CHART,"ReportChart",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
