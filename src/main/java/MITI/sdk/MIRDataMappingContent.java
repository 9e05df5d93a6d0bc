/*
 * Defines the DataMappingContent element type as a subclass of MIRMappingContent and adds no
 * attributes or links of its own. The copy constructor and clone both go through setFrom, which
 * only delegates to the parent. The static meta-class is created once, on first use, and is
 * chained to the parent's meta-class, so the metadata hierarchy follows the Java inheritance.
 */
package MITI.sdk;

/**
 * Model element DataMappingContent (element type 352).
 */
public class MIRDataMappingContent
    extends MIRMappingContent
{
    public MIRDataMappingContent() {
        super();
    }

    public MIRDataMappingContent(MIRDataMappingContent source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRDataMappingContent(this);
    }

    public short getElementType() {
        return MIRElementType.DATA_MAPPING_CONTENT;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRMappingContent.staticGetMetaClass(),MIRElementType.DATA_MAPPING_CONTENT,"DataMappingContent",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
