/*
 * Holds a prompt's multiple-selection flag and question text on top of the classifier state. The
 * copy constructor and clone both run through setFrom. setFrom copies the inherited fields first,
 * then copies these two only when the source is itself a prompt. staticGetMetaClass builds one
 * meta class under the classifier's meta class. It registers both attributes with defaults that
 * match the field initialisers: false and the empty string.
 */
package MITI.sdk;

/**
 * Model element Prompt (element type 148).
 */
public class MIRPrompt
    extends MIRClassifier
{
    public MIRPrompt() {
        super();
    }

    public MIRPrompt(MIRPrompt source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRPrompt(this);
    }

    public short getElementType() {
        return MIRElementType.PROMPT;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        if (object.isInstanceOf(MIRElementType.PROMPT)) {
            setMultipleSelection(((MIRPrompt)object).getMultipleSelection());
            setQuestion(((MIRPrompt)object).getQuestion());
        }
    }

    protected transient boolean aMultipleSelection = false;

    public final void setMultipleSelection(boolean aMultipleSelection) {
        this.aMultipleSelection = aMultipleSelection;
    }

    public final boolean getMultipleSelection() {
        return aMultipleSelection;
    }

    protected transient String aQuestion = "";

    public final void setQuestion(String aQuestion) {
        // Null is stored as the empty string, so getQuestion never returns null and an unset
        // question equals the registered default.
        if (aQuestion == null) {
            this.aQuestion = "";
        } else {
            this.aQuestion = aQuestion;
        }
    }

    public final String getQuestion() {
        return aQuestion;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRClassifier.staticGetMetaClass(),MIRElementType.PROMPT,"Prompt",false);
            new MIRMetaAttribute(metaClass,MIRAttributeType.PROMPT__MULTIPLE_SELECTION,"MultipleSelection","java.lang.Boolean",null,new Boolean(false));
            new MIRMetaAttribute(metaClass,MIRAttributeType.PROMPT__QUESTION,"Question","java.lang.String",null,"");
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
