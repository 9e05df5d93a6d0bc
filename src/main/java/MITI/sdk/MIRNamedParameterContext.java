/*
 * Concrete NamedParameterContext element that adds one short attribute, ContextElementType, to
 * ParameterContext. The copy constructor and clone both build a new object and call setFrom, which
 * copies the attribute only when the source is of this type or below. The meta-class built at
 * class load records the attribute with default 0, matching the field's start value.
 */
package MITI.sdk;

/**
 * Model element NamedParameterContext (element type 302).
 */
public class MIRNamedParameterContext
    extends MIRParameterContext
{
    public MIRNamedParameterContext() {
        super();
    }

    public MIRNamedParameterContext(MIRNamedParameterContext source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRNamedParameterContext(this);
    }

    public short getElementType() {
        return MIRElementType.NAMED_PARAMETER_CONTEXT;
    }

    /**
     * A source that is only a ParameterContext passes its inherited fields and leaves this
     * object's ContextElementType unchanged.
     */
    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        if (object.isInstanceOf(MIRElementType.NAMED_PARAMETER_CONTEXT)) {
            setContextElementType(((MIRNamedParameterContext)object).getContextElementType());
        }
    }

    /**
     * Transient, so default Java serialization skips it; setFrom copies it between objects.
     */
    protected transient short aContextElementType = (short)0;

    public final void setContextElementType(short aContextElementType) {
        this.aContextElementType = aContextElementType;
    }

    public final short getContextElementType() {
        return aContextElementType;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRParameterContext.staticGetMetaClass(),MIRElementType.NAMED_PARAMETER_CONTEXT,"NamedParameterContext",false);
            new MIRMetaAttribute(metaClass,MIRAttributeType.NAMED_PARAMETER_CONTEXT__CONTEXT_ELEMENT_TYPE,"ContextElementType","java.lang.Short",null,new Short((short)0));
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
