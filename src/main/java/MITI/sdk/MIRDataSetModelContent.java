/*
 * Defines the DataSetModelContent element type as a subclass of MIRDocumentedContent and adds no
 * attributes or links of its own. Copying through the copy constructor, clone or setFrom is left
 * entirely to the parent. The static meta-class is built on first use and chained to the parent's
 * meta-class, and every instance returns that same object.
 */
package MITI.sdk;

/**
 * Model element DataSetModelContent (element type 353).
 */
public class MIRDataSetModelContent
    extends MIRDocumentedContent
{
    public MIRDataSetModelContent() {
        super();
    }

    public MIRDataSetModelContent(MIRDataSetModelContent source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRDataSetModelContent(this);
    }

    public short getElementType() {
        return MIRElementType.DATA_SET_MODEL_CONTENT;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRDocumentedContent.staticGetMetaClass(),MIRElementType.DATA_SET_MODEL_CONTENT,"DataSetModelContent",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
