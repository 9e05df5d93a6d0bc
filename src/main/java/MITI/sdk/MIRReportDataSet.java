/*
 * Classifier subtype with no extra fields, so setFrom only delegates and clone yields a copy built
 * by the copy constructor through setFrom. The meta class is built once under the classifier's
 * meta class and registers no attributes; getMetaClass always returns that same shared instance.
 */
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
        return MIRElementType.REPORT_DATA_SET;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRClassifier.staticGetMetaClass(),MIRElementType.REPORT_DATA_SET,"ReportDataSet",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
