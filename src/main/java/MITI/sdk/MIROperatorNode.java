/*
 * A parser-tree operator node with at most one left and one right operand expression. Each side is
 * a one-to-one link whose reverse is stored on the operand in hasLeftOfOperatorNode or
 * hasRightOfOperatorNode. Add checks both ends before setting either, and remove clears both.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public class MIROperatorNode extends MIRParserNode {
  public MIROperatorNode() { 
  }
  public MIROperatorNode(MIROperatorNode _e) { 
    setFrom(_e);
  }
  @Override public Object clone() { 
    return new MIROperatorNode(this);
  }

  @Override public short getElementType() {
    return MIRElementType.OPERATOR_NODE;
  }

  protected transient MIRExpressionNode hasLeftExpressionNode = null;

  /**
   * Throws CANNOT_ADD_TWICE when this operand is already the left side and ALREADY_LINKED for a
   * different one. It also rejects an operand that is already the left side of another operator.
   * Left and right use separate back fields, so the left check does not look at the operand's
   * right-side link.
   */
  public final void addLeftExpressionNode(MIRExpressionNode _e) {
    if (_e == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("OperatorNode", "LeftExpressionNode"));
    }
    if (_e._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("OperatorNode", "LeftExpressionNode"));
    }
    if (hasLeftExpressionNode != null) {
      if (hasLeftExpressionNode._equals(_e)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("OperatorNode", "LeftExpressionNode"));
      }
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("OperatorNode", "LeftExpressionNode"));
    }
    if (_e.hasLeftOfOperatorNode != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "LeftOfOperatorNode"));
    }
    // Both fields are set only after every check has passed, so a rejected call changes nothing.
    hasLeftExpressionNode = _e;
    _e.hasLeftOfOperatorNode = this;
  }

  public final MIRExpressionNode getLeftExpressionNode() {
    return hasLeftExpressionNode;
  }

  /**
   * Returns false when no left operand is set; otherwise it clears the operand's back field first
   * and then this side.
   */
  public final boolean removeLeftExpressionNode() {
    if (hasLeftExpressionNode != null) {
      hasLeftExpressionNode.hasLeftOfOperatorNode = null;
      hasLeftExpressionNode = null;
      return true;
    }
    return false;
  }

  protected transient MIRExpressionNode hasRightExpressionNode = null;

  /**
   * Mirrors the left-side rules using the right-side fields.
   */
  public final void addRightExpressionNode(MIRExpressionNode _e) {
    if (_e == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("OperatorNode", "RightExpressionNode"));
    }
    if (_e._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("OperatorNode", "RightExpressionNode"));
    }
    if (hasRightExpressionNode != null) {
      if (hasRightExpressionNode._equals(_e)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("OperatorNode", "RightExpressionNode"));
      }
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("OperatorNode", "RightExpressionNode"));
    }
    if (_e.hasRightOfOperatorNode != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "RightOfOperatorNode"));
    }
    hasRightExpressionNode = _e;
    _e.hasRightOfOperatorNode = this;
  }

  public final MIRExpressionNode getRightExpressionNode() {
    return hasRightExpressionNode;
  }

  /**
   * Returns false when empty; on success both the operand's back field and this field end up null.
   */
  public final boolean removeRightExpressionNode() {
    if (hasRightExpressionNode != null) {
      hasRightExpressionNode.hasRightOfOperatorNode = null;
      hasRightExpressionNode = null;
      return true;
    }
    return false;
  }

  /**
   * Built once at class load, as a child of the parser node's meta class, with one link for each
   * operand side.
   */
  private static MIRMetaClass metaClass = staticGetMetaClass();

  public static MIRMetaClass staticGetMetaClass() {
    if (metaClass == null) {
      metaClass = new MIRMetaClass(MIRParserNode.staticGetMetaClass(), MIRElementType.OPERATOR_NODE, "OperatorNode", false);
      new MIRMetaLink(metaClass, (short)307, "LeftExpressionNode", true, (byte)3, MIRElementType.EXPRESSION_NODE, (short)292);
      new MIRMetaLink(metaClass, (short)308, "RightExpressionNode", true, (byte)3, MIRElementType.EXPRESSION_NODE, (short)293);
    }
    return metaClass;
  }

  @Override
  public MIRMetaClass getMetaClass() {
    return MIROperatorNode.staticGetMetaClass();
  }

}
