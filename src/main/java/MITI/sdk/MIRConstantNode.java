package MITI.sdk;

/**
 * Model element ConstantNode (element type 104).
 */
public class MIRConstantNode
    extends MIRExpressionNode
{
    public MIRConstantNode() {
        super();
    }

    public MIRConstantNode(MIRConstantNode source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRConstantNode(this);
    }

    public short getElementType() {
        return 104;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRExpressionNode.staticGetMetaClass(),(short)104,"ConstantNode",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
