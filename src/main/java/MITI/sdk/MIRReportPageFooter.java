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
        return 129;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRReportItem.staticGetMetaClass(),(short)129,"ReportPageFooter",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
