/*
 * Extends the feature element with an ExternalId string that is never null. The setter turns null
 * into an empty string, setFrom copies the value from another connection feature, and the meta
 * class records the attribute with the empty string as its default.
 */
package MITI.sdk;

/**
 * Model element ConnectionFeature (element type 329).
 */
public class MIRConnectionFeature
    extends MIRFeature
{
    public MIRConnectionFeature() {
        super();
    }

    public MIRConnectionFeature(MIRConnectionFeature source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRConnectionFeature(this);
    }

    public short getElementType() {
        return MIRElementType.CONNECTION_FEATURE;
    }

    /**
     * Other feature kinds have no such attribute, so the copy is skipped for them and the current
     * value stays.
     */
    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        if (object.isInstanceOf(MIRElementType.CONNECTION_FEATURE)) {
            setExternalId(((MIRConnectionFeature)object).getExternalId());
        }
    }

    protected transient String aExternalId = "";

    /**
     * Null is stored as the empty string, so getExternalId never returns null and callers need no
     * null check.
     */
    public final void setExternalId(String aExternalId) {
        if (aExternalId == null) {
            this.aExternalId = "";
        } else {
            this.aExternalId = aExternalId;
        }
    }

    public final String getExternalId() {
        return aExternalId;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRFeature.staticGetMetaClass(),MIRElementType.CONNECTION_FEATURE,"ConnectionFeature",false);
            new MIRMetaAttribute(metaClass,MIRAttributeType.CONNECTION_FEATURE__EXTERNAL_ID,"ExternalId","java.lang.String",null,"");
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
