/*
 * Defines the FunctionReturnAttribute element, a structural feature with no fields or links of its
 * own. Copying, cloning and the element type go through the parent, and its meta class is built
 * from the parent's meta class and then reused.
 */
package MITI.sdk;

/**
 * Model element FunctionReturnAttribute (element type 269).
 */
public class MIRFunctionReturnAttribute
    extends MIRStructuralFeature
{
    public MIRFunctionReturnAttribute() {
        super();
    }

    public MIRFunctionReturnAttribute(MIRFunctionReturnAttribute source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRFunctionReturnAttribute(this);
    }

    public short getElementType() {
        return MIRElementType.FUNCTION_RETURN_ATTRIBUTE;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Set when the class initializes. staticGetMetaClass also builds it on demand if it is still
     * null.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRStructuralFeature.staticGetMetaClass(),MIRElementType.FUNCTION_RETURN_ATTRIBUTE,"FunctionReturnAttribute",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
