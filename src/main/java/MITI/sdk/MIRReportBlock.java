/*
 * Abstract report item with no fields of its own, parent of the chart, list, matrix and table
 * classes here. setFrom only delegates and there is no clone; its meta class is built once under
 * the report item's with the final flag true.
 */
package MITI.sdk;

/**
 * Model element ReportBlock (element type 135).
 */
public abstract class MIRReportBlock
    extends MIRReportItem
{
    public MIRReportBlock() {
        super();
    }

    public short getElementType() {
        return MIRElementType.REPORT_BLOCK;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRReportItem.staticGetMetaClass(),MIRElementType.REPORT_BLOCK,"ReportBlock",true);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
