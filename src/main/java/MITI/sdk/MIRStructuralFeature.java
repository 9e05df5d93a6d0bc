/*
 * Adds two attributes to the feature model, an initial-value string and an optional flag, on top
 * of MIRFeature. Its setFrom, accessors and registered meta attributes all use the same defaults,
 * "" and false, so a fresh object and its meta description agree.
 */
package MITI.sdk;

/**
 * Model element StructuralFeature (element type 99).
 */
public abstract class MIRStructuralFeature
    extends MIRFeature
{
    public MIRStructuralFeature() {
        super();
    }

    public short getElementType() {
        return MIRElementType.STRUCTURAL_FEATURE;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        // Copies the two values only when the source is a structural feature. For any other source
        // this object keeps its own values after the parent's copy.
        if (object.isInstanceOf(MIRElementType.STRUCTURAL_FEATURE)) {
            setInitialValue(((MIRStructuralFeature)object).getInitialValue());
            setOptional(((MIRStructuralFeature)object).getOptional());
        }
    }

    protected transient String aInitialValue = "";

    /**
     * Null is stored as "", so getInitialValue never returns null; an empty initial value and a
     * null one read the same afterwards.
     */
    public final void setInitialValue(String aInitialValue) {
        if (aInitialValue == null) {
            this.aInitialValue = "";
        } else {
            this.aInitialValue = aInitialValue;
        }
    }

    public final String getInitialValue() {
        return aInitialValue;
    }

    protected transient boolean aOptional = false;

    public final void setOptional(boolean aOptional) {
        this.aOptional = aOptional;
    }

    public final boolean getOptional() {
        return aOptional;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRFeature.staticGetMetaClass(),MIRElementType.STRUCTURAL_FEATURE,"StructuralFeature",true);
            // The default given here for each attribute matches the field initializer above.
            // Changing one default without the other would make the meta description disagree with
            // new objects.
            new MIRMetaAttribute(metaClass,MIRAttributeType.STRUCTURAL_FEATURE__INITIAL_VALUE,"InitialValue","java.lang.String",null,"");
            new MIRMetaAttribute(metaClass,MIRAttributeType.STRUCTURAL_FEATURE__OPTIONAL,"Optional","java.lang.Boolean",null,new Boolean(false));
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
