package MITI.sdk;

/**
 * Model element PromptAnswer (element type 149). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public class MIRPromptAnswer
    extends MIRStructuralFeature
{
    public MIRPromptAnswer() {
        super();
    }

    public MIRPromptAnswer(MIRPromptAnswer source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRPromptAnswer(this);
    }

    public short getElementType() {
        return 149;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRStructuralFeature.staticGetMetaClass(),(short)149,"PromptAnswer",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
