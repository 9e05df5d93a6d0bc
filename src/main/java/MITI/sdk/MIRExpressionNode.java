package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Comparator;

public abstract class MIRExpressionNode extends MIRElement {

    /**
     * A simple and fast way to get the element type of this Element.
     */
    public short getElementType() {
        // Must stay equal to the meta class id given in staticGetMetaClass and to the check in
        // setFrom.
        return MIRElementType.EXPRESSION_NODE;
    }

    /**
     * The <code>setFrom</code> method sets the values of this object based on the 
     * values of the provided MIR object. Simple attributes of this object will be 
     * replaced with copies of values in the source object.
     * It is the responsibility of the caller of this method to add new instances
     * to the MIR list as required.
     * 
     * @param _other The MIR Object containing values copied into this object and 
     * used to set all attribute values. 
     */
    @Override
    public void setFrom(MIR_Object _other) {
        // Superclass attributes are copied first, whatever the type of _other.
        super.setFrom(_other);
        // Only Block, DataType, OriginalText and Position are copied; no link is copied. When
        // _other is not an expression node (type 113), these four keep their current values.
        if (_other.isInstanceOf(MIRElementType.EXPRESSION_NODE)) {
            setBlock((((MIRExpressionNode) _other).getBlock()));
            setDataType((((MIRExpressionNode) _other).getDataType()));
            setOriginalText((((MIRExpressionNode) _other).getOriginalText()));
            setPosition((((MIRExpressionNode) _other).getPosition()));
        }
    }

    @Override
    public MIRObject getParent() {
        // Only the first non-null link in this fixed order is returned, so a node linked to both
        // an OperationNode and a StatementNode reports the OperationNode. NextExpressionNode,
        // PreviousExpressionNode, ReferencedByStatementNode and Type are never treated as parents.
        // The superclass parent is used only when all eight are null.
        if (hasBranchingNode != null)
            return hasBranchingNode;
        if (hasConditionOfParserNode != null)
            return hasConditionOfParserNode;
        if (hasDelimiterNode != null)
            return hasDelimiterNode;
        if (hasLeftOfOperatorNode != null)
            return hasLeftOfOperatorNode;
        if (hasOperationNode != null)
            return hasOperationNode;
        if (hasPredicateNode != null)
            return hasPredicateNode;
        if (hasRightOfOperatorNode != null)
            return hasRightOfOperatorNode;
        if (hasStatementNode != null)
            return hasStatementNode;
        return (super.getParent());
    }

    @Override
    public int getParentCount() {
        // Counts the same eight links that getParent checks, plus the superclass count. A result
        // above one means getParent hides some parents. For example, a node linked to an
        // OperationNode and a StatementNode, with no superclass parent, gives 2, but getParent
        // returns only the OperationNode.
        return ((hasBranchingNode != null) ? 1 : 0) +
               ((hasConditionOfParserNode != null) ? 1 : 0) +
               ((hasDelimiterNode != null) ? 1 : 0) +
               ((hasLeftOfOperatorNode != null) ? 1 : 0) +
               ((hasOperationNode != null) ? 1 : 0) +
               ((hasPredicateNode != null) ? 1 : 0) +
               ((hasRightOfOperatorNode != null) ? 1 : 0) +
               ((hasStatementNode != null) ? 1 : 0) +
            super.getParentCount();
    }

    /** Storage for boolean attribute Block. */
    protected transient boolean aBlock = false;

    /** Mutator for boolean attribute Block. */
    public final void setBlock(boolean value) {
       aBlock = value;
    }

    /** Accessor for boolean attribute Block. */
    public final boolean getBlock() {
       return aBlock;
    }

    /** Storage for string attribute DataType. This is the data type of the
      * expression node. */
    protected transient String aDataType = "";

    /** Mutator for string attribute DataType. This is the data type of the
      * expression node. A null value is stored as an empty string. */
    public final void setDataType(String value) {
       // A null argument is stored as an empty string, so through this mutator getDataType never
       // returns null.
       if( value == null) {
            aDataType = "";
       } else {
           aDataType = value;
       }
    }

    /** Accessor for string attribute DataType. This is the data type of the
      * expression node. */
    public final String getDataType() {
       return aDataType;
    }

    /** Storage for string attribute OriginalText. Original source code text.
     */
    protected transient String aOriginalText = "";

    /** Mutator for string attribute OriginalText. Original source code text.
     * A null value is stored as an empty string. */
    public final void setOriginalText(String value) {
       // As with DataType, a null argument is stored as an empty string.
       if( value == null) {
            aOriginalText = "";
       } else {
           aOriginalText = value;
       }
    }

    /** Accessor for string attribute OriginalText. Original source code text.
     */
    public final String getOriginalText() {
       return aOriginalText;
    }

    /** Storage for short attribute Position. Order position of expression
     * with statement. */
    protected transient short aPosition = 0;

    /** Mutator for short attribute Position. Order position of expression with
     * statement. */
    public final void setPosition(short value) {
       aPosition = value;
    }

    /** Accessor for short attribute Position. Order position of expression
     * with statement. */
    public final short getPosition() {
       return aPosition;
    }

    /** Link attribute BranchingNode. Link to a BranchingNode. */
    protected transient MIRBranchingNode hasBranchingNode = null;

    /** Method for link attribute BranchingNode. */
    public final void addBranchingNode(MIRBranchingNode value) {
       // The checks run in this order, and each throws IllegalArgumentException before any field
       // changes: null, this node itself, the same branching node again (by _equals), then a
       // different branching node already linked. To relink, call removeBranchingNode first.
       if (value == null) {
           throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ExpressionNode", "BranchingNode"));
       }
       if (value._equals(this)) {
          throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ExpressionNode", "BranchingNode"));
       }
       if (hasBranchingNode != null) {
           if (hasBranchingNode._equals(value)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ExpressionNode", "BranchingNode"));
           } else {
               throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "BranchingNode"));
           }
       }
       // The branching node side holds a collection, so any number of expression nodes may point
       // to one branching node and no check is made on that side.
       hasBranchingNode = value;
       hasBranchingNode.getExpressionNodeCollection().add(this);
    }

    /** Method for link attribute BranchingNode. */
    public final MIRBranchingNode getBranchingNode() {
       return hasBranchingNode;
    }

    /** Method for link attribute BranchingNode. */
    public final boolean removeBranchingNode() {
       // Returns false and changes nothing when no link exists, so a second call returns false.
       if(hasBranchingNode != null) {
           // Works on the expressionNodes field directly. After the last member leaves, the field
           // is set to null, so code reading it directly must allow for null.
           hasBranchingNode.expressionNodes.remove(this);
           if (hasBranchingNode.expressionNodes.isEmpty())
              {hasBranchingNode.expressionNodes = null;}
           hasBranchingNode = null;
           return true;
       }
       return false;
    }

    /** Link attribute ConditionOfParserNode. Optional condition of ParserNode.
     */
    protected transient MIRParserNode hasConditionOfParserNode = null;

    /** Method for link attribute ConditionOfParserNode. */
    public final void addConditionOfParserNode(MIRParserNode value) {
       if (value == null) {
           throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ExpressionNode", "ConditionOfParserNode"));
       }
       if (value._equals(this)) {
          throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ExpressionNode", "ConditionOfParserNode"));
       }
       if (hasConditionOfParserNode != null) {
           if (hasConditionOfParserNode._equals(value)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ExpressionNode", "ConditionOfParserNode"));
           } else {
               throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "ConditionOfParserNode"));
           }
       }
       // Both ends are single-valued, so the parser node must not already hold another condition.
       // This throws before either field is written, so both sides stay unchanged.
       if (value.hasConditionExpressionNode == null) {
           hasConditionOfParserNode = value;
           value.hasConditionExpressionNode = this;
       } else {
           throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ParserNode", "ConditionExpressionNode"));
       }
    }

    /** Method for link attribute ConditionOfParserNode. */
    public final MIRParserNode getConditionOfParserNode() {
       return hasConditionOfParserNode;
    }

    /** Method for link attribute ConditionOfParserNode. */
    public final boolean removeConditionOfParserNode() {
       if (hasConditionOfParserNode != null) {
           // Clears the parser node's back reference as well, so neither side keeps a one-sided
           // link.
           hasConditionOfParserNode.hasConditionExpressionNode = null;
           hasConditionOfParserNode = null;
           return true;
       }
       return false;
    }

    /** Link attribute DelimiterNode. Link to a DelimiterNode. */
    protected transient MIRDelimiterNode hasDelimiterNode = null;

    /** Method for link attribute DelimiterNode. */
    public final void addDelimiterNode(MIRDelimiterNode value) {
       if (value == null) {
           throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ExpressionNode", "DelimiterNode"));
       }
       if (value._equals(this)) {
          throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ExpressionNode", "DelimiterNode"));
       }
       if (hasDelimiterNode != null) {
           if (hasDelimiterNode._equals(value)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ExpressionNode", "DelimiterNode"));
           } else {
               throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "DelimiterNode"));
           }
       }
       hasDelimiterNode = value;
       hasDelimiterNode.getExpressionNodeCollection().add(this);
    }

    /** Method for link attribute DelimiterNode. */
    public final MIRDelimiterNode getDelimiterNode() {
       return hasDelimiterNode;
    }

    /** Method for link attribute DelimiterNode. */
    public final boolean removeDelimiterNode() {
       if(hasDelimiterNode != null) {
           // As in removeBranchingNode, the delimiter's collection field becomes null once it is
           // empty.
           hasDelimiterNode.expressionNodes.remove(this);
           if (hasDelimiterNode.expressionNodes.isEmpty())
              {hasDelimiterNode.expressionNodes = null;}
           hasDelimiterNode = null;
           return true;
       }
       return false;
    }

    /** Link attribute LeftOfOperatorNode. Operator node this expression is the
     * left operand of. */
    protected transient MIROperatorNode hasLeftOfOperatorNode = null;

    /** Method for link attribute LeftOfOperatorNode. */
    public final void addLeftOfOperatorNode(MIROperatorNode value) {
       if (value == null) {
           throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ExpressionNode", "LeftOfOperatorNode"));
       }
       if (value._equals(this)) {
          throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ExpressionNode", "LeftOfOperatorNode"));
       }
       if (hasLeftOfOperatorNode != null) {
           if (hasLeftOfOperatorNode._equals(value)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ExpressionNode", "LeftOfOperatorNode"));
           } else {
               throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "LeftOfOperatorNode"));
           }
       }
       // The operator node's left slot must be free. On failure neither side is written, so this
       // node stays unlinked.
       if (value.hasLeftExpressionNode == null) {
           hasLeftOfOperatorNode = value;
           value.hasLeftExpressionNode = this;
       } else {
           throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("OperatorNode", "LeftExpressionNode"));
       }
    }

    /** Method for link attribute LeftOfOperatorNode. */
    public final MIROperatorNode getLeftOfOperatorNode() {
       return hasLeftOfOperatorNode;
    }

    /** Method for link attribute LeftOfOperatorNode. */
    public final boolean removeLeftOfOperatorNode() {
       if (hasLeftOfOperatorNode != null) {
           // Clears the operator's left slot only; its right operand, if any, keeps its own link.
           hasLeftOfOperatorNode.hasLeftExpressionNode = null;
           hasLeftOfOperatorNode = null;
           return true;
       }
       return false;
    }

    /** Link attribute NextExpressionNode. Next expression node. */
    protected transient MIRExpressionNode hasNextExpressionNode = null;

    /** Method for link attribute NextExpressionNode. */
    public final void addNextExpressionNode(MIRExpressionNode value) {
       if (value == null) {
           throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ExpressionNode", "NextExpressionNode"));
       }
       if (value._equals(this)) {
          throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ExpressionNode", "NextExpressionNode"));
       }
       if (hasNextExpressionNode != null) {
           if (hasNextExpressionNode._equals(value)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ExpressionNode", "NextExpressionNode"));
           } else {
               throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "NextExpressionNode"));
           }
       }
       // The target's previous slot must be free. A node already following some other node cannot
       // be chained after this one.
       if (value.hasPreviousExpressionNode == null) {
           hasNextExpressionNode = value;
           value.hasPreviousExpressionNode = this;
       } else {
           throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "PreviousExpressionNode"));
       }
    }

    /** Method for link attribute NextExpressionNode. */
    public final MIRExpressionNode getNextExpressionNode() {
       return hasNextExpressionNode;
    }

    /** Method for link attribute NextExpressionNode. */
    public final boolean removeNextExpressionNode() {
       if (hasNextExpressionNode != null) {
           // Only this pair is unlinked. The node that was next keeps its own next link, so a
           // chain A→B→C becomes A alone and B→C.
           hasNextExpressionNode.hasPreviousExpressionNode = null;
           hasNextExpressionNode = null;
           return true;
       }
       return false;
    }

    /** Link attribute OperationNode. Link to an OperationNode. */
    protected transient MIROperationNode hasOperationNode = null;

    /** Method for link attribute OperationNode. */
    public final void addOperationNode(MIROperationNode value) {
       if (value == null) {
           throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ExpressionNode", "OperationNode"));
       }
       if (value._equals(this)) {
          throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ExpressionNode", "OperationNode"));
       }
       if (hasOperationNode != null) {
           if (hasOperationNode._equals(value)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ExpressionNode", "OperationNode"));
           } else {
               throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "OperationNode"));
           }
       }
       hasOperationNode = value;
       // Adds this node to the operation node's collection after the field is set, matching the
       // other collection-backed links.
       hasOperationNode.getExpressionNodeCollection().add(this);
    }

    /** Method for link attribute OperationNode. */
    public final MIROperationNode getOperationNode() {
       return hasOperationNode;
    }

    /** Method for link attribute OperationNode. */
    public final boolean removeOperationNode() {
       if(hasOperationNode != null) {
           // The operation's collection field becomes null once its last member is removed.
           hasOperationNode.expressionNodes.remove(this);
           if (hasOperationNode.expressionNodes.isEmpty())
              {hasOperationNode.expressionNodes = null;}
           hasOperationNode = null;
           return true;
       }
       return false;
    }

    /** Link attribute PredicateNode. Optional predicate node. */
    protected transient MIRPredicateNode hasPredicateNode = null;

    /** Method for link attribute PredicateNode. */
    public final void addPredicateNode(MIRPredicateNode value) {
       if (value == null) {
           throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ExpressionNode", "PredicateNode"));
       }
       if (value._equals(this)) {
          throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ExpressionNode", "PredicateNode"));
       }
       if (hasPredicateNode != null) {
           if (hasPredicateNode._equals(value)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ExpressionNode", "PredicateNode"));
           } else {
               throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "PredicateNode"));
           }
       }
       // The predicate node holds a single expression node, so one already bound to another node
       // is refused before anything is written.
       if (value.hasExpressionNode == null) {
           hasPredicateNode = value;
           value.hasExpressionNode = this;
       } else {
           throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PredicateNode", "ExpressionNode"));
       }
    }

    /** Method for link attribute PredicateNode. */
    public final MIRPredicateNode getPredicateNode() {
       return hasPredicateNode;
    }

    /** Method for link attribute PredicateNode. */
    public final boolean removePredicateNode() {
       if (hasPredicateNode != null) {
           // Clears the predicate's back reference together with this side.
           hasPredicateNode.hasExpressionNode = null;
           hasPredicateNode = null;
           return true;
       }
       return false;
    }

    /** Link attribute PreviousExpressionNode. Previous expression node. */
    protected transient MIRExpressionNode hasPreviousExpressionNode = null;

    /** Method for link attribute PreviousExpressionNode. */
    public final void addPreviousExpressionNode(MIRExpressionNode value) {
       if (value == null) {
           throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ExpressionNode", "PreviousExpressionNode"));
       }
       if (value._equals(this)) {
          throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ExpressionNode", "PreviousExpressionNode"));
       }
       if (hasPreviousExpressionNode != null) {
           if (hasPreviousExpressionNode._equals(value)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ExpressionNode", "PreviousExpressionNode"));
           } else {
               throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "PreviousExpressionNode"));
           }
       }
       // Mirrors addNextExpressionNode from the other end: making A the previous of B also makes B
       // the next of A, so either method builds the same pair.
       if (value.hasNextExpressionNode == null) {
           hasPreviousExpressionNode = value;
           value.hasNextExpressionNode = this;
       } else {
           // The message names NextExpressionNode because it is the next slot of value that is
           // already taken.
           throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "NextExpressionNode"));
       }
    }

    /** Method for link attribute PreviousExpressionNode. */
    public final MIRExpressionNode getPreviousExpressionNode() {
       return hasPreviousExpressionNode;
    }

    /** Method for link attribute PreviousExpressionNode. */
    public final boolean removePreviousExpressionNode() {
       if (hasPreviousExpressionNode != null) {
           // Clears the previous node's next slot as well; the chain before it is left as it is.
           hasPreviousExpressionNode.hasNextExpressionNode = null;
           hasPreviousExpressionNode = null;
           return true;
       }
       return false;
    }

    /** Link attribute ReferencedByStatementNode. Statement node referencing
     * this expression node. */
    protected transient MIRStatementNode hasReferencedByStatementNode = null;

    /** Method for link attribute ReferencedByStatementNode. */
    public final void addReferencedByStatementNode(MIRStatementNode value) {
       if (value == null) {
           throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ExpressionNode", "ReferencedByStatementNode"));
       }
       if (value._equals(this)) {
          throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ExpressionNode", "ReferencedByStatementNode"));
       }
       if (hasReferencedByStatementNode != null) {
           if (hasReferencedByStatementNode._equals(value)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ExpressionNode", "ReferencedByStatementNode"));
           } else {
               throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "ReferencedByStatementNode"));
           }
       }
       hasReferencedByStatementNode = value;
       // Goes into the statement's referenced collection, separate from the collection used by
       // addStatementNode. This node can therefore be linked to a statement both ways at once, and
       // this link does not count as a parent.
       hasReferencedByStatementNode.getReferencedExpressionNodeCollection().add(this);
    }

    /** Method for link attribute ReferencedByStatementNode. */
    public final MIRStatementNode getReferencedByStatementNode() {
       return hasReferencedByStatementNode;
    }

    /** Method for link attribute ReferencedByStatementNode. */
    public final boolean removeReferencedByStatementNode() {
       if(hasReferencedByStatementNode != null) {
           // The referencedExpressionNodes field becomes null when it is emptied, the same rule as
           // the other collections.
           hasReferencedByStatementNode.referencedExpressionNodes.remove(this);
           if (hasReferencedByStatementNode.referencedExpressionNodes.isEmpty())
              {hasReferencedByStatementNode.referencedExpressionNodes = null;}
           hasReferencedByStatementNode = null;
           return true;
       }
       return false;
    }

    /** Link attribute RightOfOperatorNode. Operator node this expression is
     * the right operand of. */
    protected transient MIROperatorNode hasRightOfOperatorNode = null;

    /** Method for link attribute RightOfOperatorNode. */
    public final void addRightOfOperatorNode(MIROperatorNode value) {
       if (value == null) {
           throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ExpressionNode", "RightOfOperatorNode"));
       }
       if (value._equals(this)) {
          throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ExpressionNode", "RightOfOperatorNode"));
       }
       if (hasRightOfOperatorNode != null) {
           if (hasRightOfOperatorNode._equals(value)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ExpressionNode", "RightOfOperatorNode"));
           } else {
               throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "RightOfOperatorNode"));
           }
       }
       // The operator node's right slot must be free. A node may be the left operand of one
       // operator and the right operand of another, since the two fields are separate.
       if (value.hasRightExpressionNode == null) {
           hasRightOfOperatorNode = value;
           value.hasRightExpressionNode = this;
       } else {
           throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("OperatorNode", "RightExpressionNode"));
       }
    }

    /** Method for link attribute RightOfOperatorNode. */
    public final MIROperatorNode getRightOfOperatorNode() {
       return hasRightOfOperatorNode;
    }

    /** Method for link attribute RightOfOperatorNode. */
    public final boolean removeRightOfOperatorNode() {
       if (hasRightOfOperatorNode != null) {
           // Clears only the operator's right slot.
           hasRightOfOperatorNode.hasRightExpressionNode = null;
           hasRightOfOperatorNode = null;
           return true;
       }
       return false;
    }

    /** Link attribute StatementNode. Link to a StatementNode. */
    protected transient MIRStatementNode hasStatementNode = null;

    /** Method for link attribute StatementNode. */
    public final void addStatementNode(MIRStatementNode value) {
       if (value == null) {
           throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ExpressionNode", "StatementNode"));
       }
       if (value._equals(this)) {
          throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ExpressionNode", "StatementNode"));
       }
       if (hasStatementNode != null) {
           if (hasStatementNode._equals(value)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ExpressionNode", "StatementNode"));
           } else {
               throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "StatementNode"));
           }
       }
       hasStatementNode = value;
       // The statement side holds a collection, so many expression nodes may share one statement.
       hasStatementNode.getExpressionNodeCollection().add(this);
    }

    /** Method for link attribute StatementNode. */
    public final MIRStatementNode getStatementNode() {
       return hasStatementNode;
    }

    /** Method for link attribute StatementNode. */
    public final boolean removeStatementNode() {
       if(hasStatementNode != null) {
           // The statement's expressionNodes field becomes null once its last member is removed.
           hasStatementNode.expressionNodes.remove(this);
           if (hasStatementNode.expressionNodes.isEmpty())
              {hasStatementNode.expressionNodes = null;}
           hasStatementNode = null;
           return true;
       }
       return false;
    }

    /** Link attribute Type. Link to a Type. */
    protected transient MIRType hasType = null;

    /** Method for link attribute Type. */
    public final void addType(MIRType value) {
       if (value == null) {
           throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ExpressionNode", "Type"));
       }
       if (value._equals(this)) {
          throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ExpressionNode", "Type"));
       }
       if (hasType != null) {
           if (hasType._equals(value)) {
               throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ExpressionNode", "Type"));
           } else {
               throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "Type"));
           }
       }
       hasType = value;
       // Type is kept in the type's collection, but getParent and getParentCount ignore it.
       hasType.getExpressionNodeCollection().add(this);
    }

    /** Method for link attribute Type. */
    public final MIRType getType() {
       return hasType;
    }

    /** Method for link attribute Type. */
    public final boolean removeType() {
       if(hasType != null) {
           // The type's collection field becomes null when this was its last expression node.
           hasType.expressionNodes.remove(this);
           if (hasType.expressionNodes.isEmpty())
              {hasType.expressionNodes = null;}
           hasType = null;
           return true;
       }
       return false;
    }

    /**
     * Builds the meta class once when the class loads. The null check in staticGetMetaClass makes
     * every later call return this same object.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            // 113 must stay equal to the value in getElementType and the isInstanceOf check in
            // setFrom. The attribute and link objects created below are not stored here, so these
            // calls are kept only for what their constructors do with metaClass.
            metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(), MIRElementType.EXPRESSION_NODE, "ExpressionNode", true);
            // Initialize the meta attributes
            new MIRMetaAttribute(metaClass, MIRAttributeType.EXPRESSION_NODE__POSITION, "Position", "java.lang.Short", null, new Short((short) 0));
            new MIRMetaAttribute(metaClass, MIRAttributeType.EXPRESSION_NODE__BLOCK, "Block", "java.lang.Boolean", null, new Boolean(false));
            new MIRMetaAttribute(metaClass, MIRAttributeType.EXPRESSION_NODE__ORIGINAL_TEXT, "OriginalText", "java.lang.String", null, "");
            new MIRMetaAttribute(metaClass, MIRAttributeType.EXPRESSION_NODE__DATA_TYPE, "DataType", "java.lang.String", null, "");
            // Initialize the meta links
            new MIRMetaLink(metaClass, (short) 295, "BranchingNode", true, (byte) 2, MIRElementType.BRANCHING_NODE, (short) 269);
            new MIRMetaLink(metaClass, (short) 294, "ConditionOfParserNode", true, (byte) 2, MIRElementType.PARSER_NODE, (short) 268);
            new MIRMetaLink(metaClass, (short) 296, "DelimiterNode", true, (byte) 2, MIRElementType.DELIMITER_NODE, (short) 272);
            new MIRMetaLink(metaClass, (short) 292, "LeftOfOperatorNode", true, (byte) 2, MIRElementType.OPERATOR_NODE, (short) 307);
            // NextExpressionNode (299) and PreviousExpressionNode (298) each carry the other's id
            // as their last argument, so a change to one must be matched in the other.
            new MIRMetaLink(metaClass, (short) 299, "NextExpressionNode", true, (byte) 1, MIRElementType.EXPRESSION_NODE, (short) 298);
            new MIRMetaLink(metaClass, (short) 290, "OperationNode", true, (byte) 2, MIRElementType.OPERATION_NODE, (short) 306);
            new MIRMetaLink(metaClass, (short) 291, "PredicateNode", true, (byte) 2, MIRElementType.PREDICATE_NODE, (short) 313);
            new MIRMetaLink(metaClass, (short) 298, "PreviousExpressionNode", true, (byte) 0, MIRElementType.EXPRESSION_NODE, (short) 299);
            new MIRMetaLink(metaClass, (short) 354, "ReferencedByStatementNode", true, (byte) 1, MIRElementType.STATEMENT_NODE, (short) 353);
            new MIRMetaLink(metaClass, (short) 293, "RightOfOperatorNode", true, (byte) 2, MIRElementType.OPERATOR_NODE, (short) 308);
            new MIRMetaLink(metaClass, (short) 297, "StatementNode", true, (byte) 2, MIRElementType.STATEMENT_NODE, (short) 323);
            new MIRMetaLink(metaClass, (short) 289, "Type", true, (byte) 1, MIRElementType.TYPE, (short) 280);

        }
        return metaClass;
    }

    /**
     * Every instance returns the one shared static meta class.
     */
    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }

    /** ByPosition collection sort comparator. */
    protected static final Comparator<MIRExpressionNode> ByPosition = new Comparator<MIRExpressionNode>() {
        public int compare(MIRExpressionNode o1, MIRExpressionNode o2) {
            // Both shorts are promoted to int before the subtraction, so it cannot overflow: the
            // widest case, -32768 minus 32767, gives -65535. Two nodes with the same position
            // compare as equal.
            return (int) (o1.getPosition() - o2.getPosition());
        }
    };

    /**
     * Only links backed by an ordered collection on the other side are renamed here. The
     * condition, left and right operand, predicate, next and previous links hold a plain reference
     * and need no rename.
     */
    protected void _rename(String oldName) {
        //The rename of the ordered collections must be before the super.rename
        //as they need the old name to fetch the index.
        if (hasBranchingNode != null) {
            hasBranchingNode.expressionNodes.rename(this, oldName);
        }
        if (hasDelimiterNode != null) {
            hasDelimiterNode.expressionNodes.rename(this, oldName);
        }
        if (hasOperationNode != null) {
            hasOperationNode.expressionNodes.rename(this, oldName);
        }
        if (hasReferencedByStatementNode != null) {
            hasReferencedByStatementNode.referencedExpressionNodes.rename(this, oldName);
        }
        if (hasStatementNode != null) {
            hasStatementNode.expressionNodes.rename(this, oldName);
        }
        if (hasType != null) {
            hasType.expressionNodes.rename(this, oldName);
        }
        super._rename(oldName);
    }

}
