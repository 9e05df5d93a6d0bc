/*
 * Content element type with no fields or links of its own. It reports its element type and a
 * metaclass derived from MIRContent's, and it clones through a copy constructor that passes the
 * source to setFrom, which only defers to MIRContent.
 */
package MITI.sdk;

/**
 * Model element LineageSummaryContent (element type 343).
 */
public class MIRLineageSummaryContent
    extends MIRContent
{
    public MIRLineageSummaryContent() {
        super();
    }

    public MIRLineageSummaryContent(MIRLineageSummaryContent source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRLineageSummaryContent(this);
    }

    public short getElementType() {
        return MIRElementType.LINEAGE_SUMMARY_CONTENT;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Built once, on the first call or during class initialization, on top of MIRContent's
     * metaclass, with no links added.
     */
    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRContent.staticGetMetaClass(),MIRElementType.LINEAGE_SUMMARY_CONTENT,"LineageSummaryContent",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
