/*
 * Abstract MappingContent element that adds no attributes or links of its own; it reports its
 * element type and registers a meta-class whose parent is the Content meta-class.
 */
package MITI.sdk;

/**
 * Model element MappingContent (element type 342).
 */
public abstract class MIRMappingContent
    extends MIRContent
{
    public MIRMappingContent() {
        super();
    }

    public short getElementType() {
        return MIRElementType.MAPPING_CONTENT;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Initializing here builds the meta-class while the class loads, so its entry is in the shared
     * table before any object exists.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRContent.staticGetMetaClass(),MIRElementType.MAPPING_CONTENT,"MappingContent",true);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
