/*
 * Defines the alias classifier element, a classifier that adds no state, reports ALIAS_CLASSIFIER
 * as its element type and has a meta class whose parent is the classifier meta class.
 */
package MITI.sdk;

/**
 * Model element AliasClassifier (element type 101).
 */
public class MIRAliasClassifier
    extends MIRClassifier
{
    public MIRAliasClassifier() {
        super();
    }

    public MIRAliasClassifier(MIRAliasClassifier source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRAliasClassifier(this);
    }

    public short getElementType() {
        return MIRElementType.ALIAS_CLASSIFIER;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * The static initializer calls staticGetMetaClass while the field is still null, so the meta
     * class is built once when the class loads.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRClassifier.staticGetMetaClass(),MIRElementType.ALIAS_CLASSIFIER,"AliasClassifier",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
