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
        return 128;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRReportItem.staticGetMetaClass(),(short)128,"ReportPageBody",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
