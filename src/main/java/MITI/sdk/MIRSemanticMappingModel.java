/*
 * Defines a concrete mapping-model element with no state of its own. It copies through the
 * parent's setFrom and registers a meta class built on the MIRMappingModel meta class, so generic
 * code can find its type and inherited attributes.
 */
package MITI.sdk;

/**
 * Model element SemanticMappingModel (element type 210).
 */
public class MIRSemanticMappingModel
    extends MIRMappingModel
{
    public MIRSemanticMappingModel() {
        super();
    }

    public MIRSemanticMappingModel(MIRSemanticMappingModel source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRSemanticMappingModel(this);
    }

    public short getElementType() {
        return MIRElementType.SEMANTIC_MAPPING_MODEL;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * The initializer runs staticGetMetaClass when the class loads, and the null check there makes
     * any later call return that same instance instead of building a second meta class.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRMappingModel.staticGetMetaClass(),MIRElementType.SEMANTIC_MAPPING_MODEL,"SemanticMappingModel",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
