/*
 * Defines the concrete activity step that marks a start. It has no fields of its own, so copying
 * goes to MIRActivityStep. Its meta class is registered under that parent's meta class.
 */
package MITI.sdk;

/**
 * Model element StartStep (element type 305).
 */
public class MIRStartStep
    extends MIRActivityStep
{
    public MIRStartStep() {
        super();
    }

    /**
     * Calls super() first and only then setFrom, so the copy is built on a fresh default object
     * before the source's values are applied.
     */
    public MIRStartStep(MIRStartStep source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRStartStep(this);
    }

    public short getElementType() {
        return MIRElementType.START_STEP;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRActivityStep.staticGetMetaClass(),MIRElementType.START_STEP,"StartStep",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
