/*
 * Declares the ConstantNode element, an expression node that adds no fields. The copy constructor
 * and clone rely on the parent's setFrom, and the meta class is created once at class loading on
 * top of the expression node's.
 */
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
        return MIRElementType.CONSTANT_NODE;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Built during class initialization; the null test in staticGetMetaClass makes every later
     * call return this instance.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRExpressionNode.staticGetMetaClass(),MIRElementType.CONSTANT_NODE,"ConstantNode",false);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
