/*
 * Adds a string value to a report item. setFrom copies inherited fields first and the value only
 * when the source is itself a report text, so copying from another kind of report item leaves the
 * value as it was. The meta class registers Value with the empty string as default, matching the
 * field initialiser.
 */
package MITI.sdk;

/**
 * Model element ReportText (element type 133).
 */
public class MIRReportText
    extends MIRReportItem
{
    public MIRReportText() {
        super();
    }

    public MIRReportText(MIRReportText source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRReportText(this);
    }

    public short getElementType() {
        return MIRElementType.REPORT_TEXT;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        if (object.isInstanceOf(MIRElementType.REPORT_TEXT)) {
            setValue(((MIRReportText)object).getValue());
        }
    }

    protected transient String aValue = "";

    public final void setValue(String aValue) {
        // Null is stored as the empty string, so getValue never returns null.
        if (aValue == null) {
            this.aValue = "";
        } else {
            this.aValue = aValue;
        }
    }

    public final String getValue() {
        return aValue;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRReportItem.staticGetMetaClass(),MIRElementType.REPORT_TEXT,"ReportText",false);
            new MIRMetaAttribute(metaClass,MIRAttributeType.REPORT_TEXT__VALUE,"Value","java.lang.String",null,"");
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
