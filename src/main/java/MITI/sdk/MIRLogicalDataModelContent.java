/*
 * Documented content element type that adds no fields or links. It reports its element type and a
 * metaclass derived from MIRDocumentedContent's, and it clones through a copy constructor whose
 * setFrom only defers to that parent.
 */
package MITI.sdk;

/**
 * Model element LogicalDataModelContent (element type 347).
 */
public class MIRLogicalDataModelContent
    extends MIRDocumentedContent
{
    public MIRLogicalDataModelContent() {
        super();
    }

    public MIRLogicalDataModelContent(MIRLogicalDataModelContent source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRLogicalDataModelContent(this);
    }

    public short getElementType() {
        return MIRElementType.LOGICAL_DATA_MODEL_CONTENT;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Created on the first call or during static initialization from MIRDocumentedContent's
     * metaclass, and it declares no links of its own.
     */
    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRDocumentedContent.staticGetMetaClass(),MIRElementType.LOGICAL_DATA_MODEL_CONTENT,"LogicalDataModelContent",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
