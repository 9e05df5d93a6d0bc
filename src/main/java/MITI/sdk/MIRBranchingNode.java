/*
 * Defines the branching node element and its one-to-many link to expression nodes, where each
 * expression node points back to at most one branching node through its hasBranchingNode field.
 * The collection is created on the first add and dropped back to null when it empties, so every
 * reader checks for null and answers empty, zero or null instead. The meta class records the link
 * with its target element type.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * Model element BranchingNode (element type 103). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public class MIRBranchingNode
    extends MIRParserNode
{
    public MIRBranchingNode() {
        super();
    }

    public MIRBranchingNode(MIRBranchingNode source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRBranchingNode(this);
    }

    public short getElementType() {
        return MIRElementType.BRANCHING_NODE;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Null until the first add and again after the last remove; transient, so Java serialization
     * skips it.
     */
    protected transient MIRObjectCollection<MIRExpressionNode> expressionNodes = null;

    protected MIRObjectCollection<MIRExpressionNode> getExpressionNodeCollection() {
        // Called from add, where a null field must become a collection; the result is stored back
        // so later reads see it.
        expressionNodes = MIRObjectCollections.get(expressionNodes,MIRSdkCollection.Type.OBJECT);
        return expressionNodes;
    }

    public SortedSet<MIRExpressionNode> getExpressionNodes() {
        return MIRObjectCollections.sortedSet(expressionNodes);
    }

    public final void addExpressionNode(final MIRExpressionNode ExpressionNode) {
        if (ExpressionNode == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("BranchingNode", "ExpressionNode"));
        }
        if (ExpressionNode._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("BranchingNode", "ExpressionNode"));
        }
        // A node added here has this field set, so adding the same node a second time is refused
        // here with ALREADY_LINKED before the duplicate check runs.
        if (ExpressionNode.hasBranchingNode != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "BranchingNode"));
        }
        if (expressionNodes != null && expressionNodes.contains(ExpressionNode)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("BranchingNode", "ExpressionNode"));
        }
        // All checks come first, so a refused add changes neither side; only then does the node
        // join the collection and get its back field.
        getExpressionNodeCollection().add(ExpressionNode);
        ExpressionNode.hasBranchingNode = this;
    }

    /**
     * Zero both when the collection was never created and after it was emptied.
     */
    public final int getExpressionNodeCount() {
        if (expressionNodes != null) {
            return expressionNodes.size();
        }
        return 0;
    }

    public final boolean containsExpressionNode(final MIRExpressionNode ExpressionNode) {
        if ((ExpressionNode != null) && (expressionNodes != null)) {
            return expressionNodes.contains(ExpressionNode);
        }
        return false;
    }

    /**
     * Null without a lookup when no nodes are held.
     */
    public final MIRExpressionNode getExpressionNode(final String id) {
        if (expressionNodes != null) {
            return expressionNodes.get(id);
        }
        return null;
    }

    public final Iterator<MIRExpressionNode> getExpressionNodeIterator() {
        if (expressionNodes != null) {
            return expressionNodes.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Builds a new list on each call, sorted with the ByPosition comparator of MIRExpressionNode,
     * so changing it leaves the collection untouched.
     */
    public final List<MIRExpressionNode> getExpressionNodeByPosition() {
        if (expressionNodes != null) {
            List<MIRExpressionNode> s = new ArrayList<MIRExpressionNode>();
            s.addAll(expressionNodes.values());
            MIRObjectCollections.sort(s, MIRExpressionNode.ByPosition);
            return s;
        }
        return MIRObjectCollections.emptyList();
    }

    public final boolean removeExpressionNode(final MIRExpressionNode ExpressionNode) {
        // The back field is cleared only when the node was actually removed, so passing a node
        // held by another branching node leaves that link alone and returns false.
        if ((ExpressionNode != null) && (expressionNodes != null) && expressionNodes.remove(ExpressionNode)) {
            ExpressionNode.hasBranchingNode = null;
            // Dropping the empty collection restores the null state that the count and lookup
            // methods treat as holding no nodes.
            if (expressionNodes.isEmpty()) {
                expressionNodes = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every node's back field before dropping the collection, so afterwards each of those
     * nodes can be added to any branching node again.
     */
    public final void removeExpressionNodes() {
        if (expressionNodes != null) {
            Iterator<MIRExpressionNode> iter = expressionNodes.iterator();
            while (iter.hasNext()) {
                iter.next().hasBranchingNode = null;
            }
            expressionNodes = null;
        }
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRParserNode.staticGetMetaClass(),MIRElementType.BRANCHING_NODE,"BranchingNode",false);
            // Inside the null check, so the ExpressionNode link description is created once, with
            // metaClass and the EXPRESSION_NODE target type.
            new MIRMetaLink(metaClass,(short)269,"ExpressionNode",false,(byte)3,MIRElementType.EXPRESSION_NODE,(short)295);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
