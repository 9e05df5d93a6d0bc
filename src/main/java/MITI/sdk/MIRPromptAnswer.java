/*
 * Adds no state of its own to a structural feature: setFrom only delegates, and clone goes through
 * the copy constructor, which calls setFrom on a fresh instance. The meta class is built once,
 * under the structural feature's meta class, with no attributes.
 */
package MITI.sdk;

/**
 * Model element PromptAnswer (element type 149).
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
        return MIRElementType.PROMPT_ANSWER;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRStructuralFeature.staticGetMetaClass(),MIRElementType.PROMPT_ANSWER,"PromptAnswer",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
