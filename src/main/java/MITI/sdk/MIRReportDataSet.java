package MITI.sdk;

/**
 * Model element ReportDataSet (element type 122).
 */
public class MIRReportDataSet
    extends MIRClassifier
{
    public MIRReportDataSet() {
        super();
    }

    public MIRReportDataSet(MIRReportDataSet source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRReportDataSet(this);
    }

    public short getElementType() {
        return 122;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRClassifier.staticGetMetaClass(),(short)122,"ReportDataSet",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
