/*
 * Defines the GenericStep element, an activity step with no fields or links of its own. Copying,
 * cloning and the element type go through the parent, and its meta class extends the ActivityStep
 * meta class and is stored for reuse.
 */
package MITI.sdk;

/**
 * Model element GenericStep (element type 301).
 */
public class MIRGenericStep
    extends MIRActivityStep
{
    public MIRGenericStep() {
        super();
    }

    public MIRGenericStep(MIRGenericStep source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRGenericStep(this);
    }

    public short getElementType() {
        return MIRElementType.GENERIC_STEP;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Set when the class initializes. The null check below builds it on demand if it is read
     * earlier.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRActivityStep.staticGetMetaClass(),MIRElementType.GENERIC_STEP,"GenericStep",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
