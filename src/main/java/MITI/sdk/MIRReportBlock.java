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
        return 135;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRReportItem.staticGetMetaClass(),(short)135,"ReportBlock",true);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
