/*
 * Defines the any-parameter-context element, a parameter context adding no state, whose element
 * type is ANY_PARAMETER_CONTEXT and whose meta class is built under the parameter context meta
 * class.
 */
package MITI.sdk;

/**
 * Model element AnyParameterContext (element type 298).
 */
public class MIRAnyParameterContext
    extends MIRParameterContext
{
    public MIRAnyParameterContext() {
        super();
    }

    public MIRAnyParameterContext(MIRAnyParameterContext source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRAnyParameterContext(this);
    }

    public short getElementType() {
        return MIRElementType.ANY_PARAMETER_CONTEXT;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Builds the meta class on the first call only; the static field initializer makes that call,
     * so later callers share one instance.
     */
    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRParameterContext.staticGetMetaClass(),MIRElementType.ANY_PARAMETER_CONTEXT,"AnyParameterContext",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
