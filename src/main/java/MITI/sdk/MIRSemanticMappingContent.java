/*
 * Defines a concrete mapping-content element that adds no state of its own. It reports its element
 * type, copies through the parent's setFrom, and shares one lazily built meta class whose parent
 * is the MIRMappingContent meta class.
 */
package MITI.sdk;

/**
 * Model element SemanticMappingContent (element type 212).
 */
public class MIRSemanticMappingContent
    extends MIRMappingContent
{
    public MIRSemanticMappingContent() {
        super();
    }

    public MIRSemanticMappingContent(MIRSemanticMappingContent source) {
        super();
        setFrom(source);
    }

    /**
     * Returns a new instance filled by the copy constructor instead of calling Object.clone, so
     * every copy passes through setFrom and the parent's copy logic.
     */
    public Object clone() {
        return new MIRSemanticMappingContent(this);
    }

    public short getElementType() {
        return MIRElementType.SEMANTIC_MAPPING_CONTENT;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRMappingContent.staticGetMetaClass(),MIRElementType.SEMANTIC_MAPPING_CONTENT,"SemanticMappingContent",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
