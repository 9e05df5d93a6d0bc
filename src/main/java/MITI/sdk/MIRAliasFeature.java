/*
 * Defines the alias feature element, a feature that adds no state, reports ALIAS_FEATURE as its
 * element type and has a meta class whose parent is the feature meta class.
 */
package MITI.sdk;

/**
 * Model element AliasFeature (element type 102).
 */
public class MIRAliasFeature
    extends MIRFeature
{
    public MIRAliasFeature() {
        super();
    }

    public MIRAliasFeature(MIRAliasFeature source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        // Goes through the copy constructor, so the clone is a new MIRAliasFeature filled by
        // setFrom.
        return new MIRAliasFeature(this);
    }

    public short getElementType() {
        return MIRElementType.ALIAS_FEATURE;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRFeature.staticGetMetaClass(),MIRElementType.ALIAS_FEATURE,"AliasFeature",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
