/*
 * Models a statement node in an expression tree: an integer statement type plus four links that
 * are kept consistent on both ends. The node may hang under one expression, which lists it in its
 * statement-node collection, or under one query node, a one-to-one link with a back pointer. It
 * also owns a collection of expression nodes and references a second collection of expression
 * nodes, and each member points back to it through its own field. Add methods validate before
 * linking, and remove methods clear the back pointer and set a collection to null once it empties.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.SortedSet;

public class MIRStatementNode extends MIRExpressionNode  {

    public MIRStatementNode() {

    }

    /**
     * Copy constructor that delegates to setFrom, so the copy gets the statement type plus
     * whatever the superclass copies.
     */
    public MIRStatementNode(MIRStatementNode src) {
        setFrom(src);
    }

    /**
     * Returns a new node built by the copy constructor rather than a field-by-field Object.clone.
     */
    public Object clone() {
        return new MIRStatementNode(this);
    }

    public short getElementType() {
        return MIRElementType.STATEMENT_NODE;
    }

    /**
     * Superclass state is copied first. The statement type is copied only when the source is
     * itself a statement node, so a plain expression node as source leaves aStatementType
     * unchanged. This override copies no links.
     */
    public void setFrom(MIR_Object src) {
        super.setFrom(src);
        if (src.isInstanceOf(MIRElementType.STATEMENT_NODE)) {
            setStatementType(((MIRStatementNode) src).getStatementType());
        }
    }

    /**
     * An expression link wins over a query-node link, and if neither is set the superclass
     * decides. Example: a node attached to both an expression and a query node returns the
     * expression.
     */
    public MIRObject getParent() {
        if (hasExpression != null) {
            return hasExpression;
        }
        else if (hasQueryNode != null) {
            return hasQueryNode;
        }
        return super.getParent();
    }

    /**
     * Counts each link that can act as a parent, so a node attached to both an expression and a
     * query node reports 2 plus the superclass count, even though getParent returns only one of
     * them.
     */
    public int getParentCount() {
        return (hasExpression != null ? 1 : 0) + (hasQueryNode != null ? 1 : 0) + super.getParentCount();
    }

    /* StatementType */
    protected transient int aStatementType = 0;

    public final void setStatementType(int statementType) {
        aStatementType = statementType;
    }

    public final int getStatementType() {
        return aStatementType;
    }

    /* Expression */
    protected transient MIRExpression hasExpression = null;

    /**
     * Checks run in order: null, then self, then any existing expression. Re-adding the same
     * expression gives CANNOT_ADD_TWICE while a different one gives ALREADY_LINKED, so
     * removeExpression must be called first to move the node. On success this node is also added
     * to the expression's statement-node collection so both ends agree.
     */
    public final void addExpression(MIRExpression object) {
        if (object == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StatementNode", "Expression"));
        }
        if (object._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StatementNode", "Expression"));
        }
        if (hasExpression != null) {
            if (hasExpression._equals(object)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StatementNode", "Expression"));
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StatementNode", "Expression"));
        }
        hasExpression = object;
        hasExpression.getStatementNodeCollection().add(this);
    }

    public final MIRExpression getExpression() {
        return hasExpression;
    }

    /**
     * Removes this node from the expression's collection and sets that collection to null once it
     * empties. Returns false when no expression was linked.
     */
    public final boolean removeExpression() {
        if (hasExpression != null) {
            hasExpression.statementNodes.remove(this);
            if (hasExpression.statementNodes.isEmpty()) {
                hasExpression.statementNodes = null;
            }
            hasExpression = null;
            return true;
        }
        return false;
    }

    /* ExpressionNode */
    protected transient MIRObjectCollection<MIRExpressionNode> expressionNodes = null;

    /**
     * Stores the result of MIRObjectCollections.get back into the field, so add paths go through
     * this method rather than the possibly null field.
     */
    protected MIRObjectCollection<MIRExpressionNode> getExpressionNodeCollection() {
        expressionNodes = MIRObjectCollections.get(expressionNodes, MIRSdkCollection.Type.OBJECT);
        return expressionNodes;
    }

    public SortedSet<MIRExpressionNode> getExpressionNodes() {
        return MIRObjectCollections.sortedSet(expressionNodes);
    }

    /**
     * A node already owned by any statement node is rejected with ALREADY_LINKED, and that
     * includes a node already in this collection, because its hasStatementNode points here.
     * CANNOT_ADD_TWICE is reached only if the node is still in the collection but its back pointer
     * was cleared elsewhere. Example: adding node A a second time fails on the back-pointer check.
     */
    public final void addExpressionNode(MIRExpressionNode object) {
        if (object == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StatementNode", "ExpressionNode"));
        }
        if (object._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StatementNode", "ExpressionNode"));
        }
        if (object.hasStatementNode != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "StatementNode"));
        }
        if (expressionNodes == null || !expressionNodes.contains(object)) {
            getExpressionNodeCollection().add(object);
            object.hasStatementNode = this;
        }
        else {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StatementNode", "ExpressionNode"));
        }
    }

    public final int getExpressionNodeCount() {
        if (expressionNodes != null) {
            return expressionNodes.size();
        }
        return 0;
    }

    public final boolean containsExpressionNode(MIRExpressionNode object) {
        if (object != null && expressionNodes != null) {
            return expressionNodes.contains(object);
        }
        return false;
    }

    /**
     * Looks the member up by name. Returns null when nothing was ever added or every member was
     * removed.
     */
    public final MIRExpressionNode getExpressionNode(String name) {
        if (expressionNodes != null) {
            return expressionNodes.get(name);
        }
        return null;
    }

    /**
     * Falls back to an empty set's iterator so callers can loop without a null check.
     */
    public final java.util.Iterator<MIRExpressionNode> getExpressionNodeIterator() {
        if (expressionNodes != null) {
            return expressionNodes.iterator();
        }
        else {
            return MIRObjectCollections.<MIRExpressionNode>emptySet().iterator();
        }
    }

    /**
     * Builds a new list from the collection's values and sorts it with
     * MIRExpressionNode.ByPosition, so reordering the result does not touch the node. With no
     * members, MIRObjectCollections.emptyList() is returned instead.
     */
    public final java.util.List<MIRExpressionNode> getExpressionNodeByPosition() {
        if (expressionNodes != null) {
            java.util.List<MIRExpressionNode> sortedList = new java.util.ArrayList<MIRExpressionNode>();
            sortedList.addAll(expressionNodes.values());
            MIRObjectCollections.sort(sortedList, MIRExpressionNode.ByPosition);
            return sortedList;
        }
        return MIRObjectCollections.emptyList();
    }

    /**
     * Clears the node's back pointer only when it was actually in this collection. The collection
     * is then dropped once empty, so the count, lookups and iterator take their null paths.
     */
    public final boolean removeExpressionNode(MIRExpressionNode object) {
        if (object != null && expressionNodes != null) {
            if (expressionNodes.remove(object)) {
                object.hasStatementNode = null;
                if (expressionNodes.isEmpty()) {
                    expressionNodes = null;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the back pointer of every owned node, then discards the whole collection instead of
     * removing members one at a time.
     */
    public final void removeExpressionNodes() {
        if (expressionNodes != null) {
            for (MIRExpressionNode element : expressionNodes) {
                element.hasStatementNode = null;
            }
            expressionNodes = null;
        }
    }

    /* QueryNode */
    protected transient MIRQueryNode hasQueryNode = null;

    /**
     * Unlike the expression link, this link is one-to-one. Besides the null, self and
     * already-linked checks on this side, the query node must not already belong to another
     * statement node through hasQueryStatementNode, and both pointers are then set together.
     */
    public final void addQueryNode(MIRQueryNode object) {
        if (object == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StatementNode", "QueryNode"));
        }
        if (object._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StatementNode", "QueryNode"));
        }
        if (hasQueryNode != null) {
            if (hasQueryNode._equals(object)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StatementNode", "QueryNode"));
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StatementNode", "QueryNode"));
        }
        if (object.hasQueryStatementNode != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryNode", "QueryStatementNode"));
        }
        hasQueryNode = object;
        hasQueryNode.hasQueryStatementNode = this;
    }

    public final MIRQueryNode getQueryNode() {
        return hasQueryNode;
    }

    /**
     * Clears both ends of the one-to-one link. Returns false if there was no link.
     */
    public final boolean removeQueryNode() {
        if (hasQueryNode != null) {
            hasQueryNode.hasQueryStatementNode = null;
            hasQueryNode = null;
            return true;
        }
        return false;
    }

    /* ReferencedExpressionNode */
    protected transient MIRObjectCollection<MIRExpressionNode> referencedExpressionNodes = null;

    protected MIRObjectCollection<MIRExpressionNode> getReferencedExpressionNodeCollection() {
        referencedExpressionNodes = MIRObjectCollections.get(referencedExpressionNodes, MIRSdkCollection.Type.OBJECT);
        return referencedExpressionNodes;
    }

    public SortedSet<MIRExpressionNode> getReferencedExpressionNodes() {
        return MIRObjectCollections.sortedSet(referencedExpressionNodes);
    }

    /**
     * Follows the same rules as addExpressionNode but uses the hasReferencedByStatementNode back
     * pointer. Because the two back pointers are separate fields, one expression node can be owned
     * by one statement node and referenced by another.
     */
    public final void addReferencedExpressionNode(MIRExpressionNode object) {
        if (object == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StatementNode", "ReferencedExpressionNode"));
        }
        if (object._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StatementNode", "ReferencedExpressionNode"));
        }
        if (object.hasReferencedByStatementNode != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "ReferencedByStatementNode"));
        }
        if (referencedExpressionNodes == null || !referencedExpressionNodes.contains(object)) {
            getReferencedExpressionNodeCollection().add(object);
            object.hasReferencedByStatementNode = this;
        }
        else {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StatementNode", "ReferencedExpressionNode"));
        }
    }

    public final int getReferencedExpressionNodeCount() {
        if (referencedExpressionNodes != null) {
            return referencedExpressionNodes.size();
        }
        return 0;
    }

    public final boolean containsReferencedExpressionNode(MIRExpressionNode object) {
        if (object != null && referencedExpressionNodes != null) {
            return referencedExpressionNodes.contains(object);
        }
        return false;
    }

    public final MIRExpressionNode getReferencedExpressionNode(String name) {
        if (referencedExpressionNodes != null) {
            return referencedExpressionNodes.get(name);
        }
        return null;
    }

    public final java.util.Iterator<MIRExpressionNode> getReferencedExpressionNodeIterator() {
        if (referencedExpressionNodes != null) {
            return referencedExpressionNodes.iterator();
        }
        else {
            return MIRObjectCollections.<MIRExpressionNode>emptySet().iterator();
        }
    }

    /**
     * Mirrors removeExpressionNode for the referenced collection and its back pointer.
     */
    public final boolean removeReferencedExpressionNode(MIRExpressionNode object) {
        if (object != null && referencedExpressionNodes != null) {
            if (referencedExpressionNodes.remove(object)) {
                object.hasReferencedByStatementNode = null;
                if (referencedExpressionNodes.isEmpty()) {
                    referencedExpressionNodes = null;
                }
                return true;
            }
        }
        return false;
    }

    public final void removeReferencedExpressionNodes() {
        if (referencedExpressionNodes != null) {
            for (MIRExpressionNode element : referencedExpressionNodes) {
                element.hasReferencedByStatementNode = null;
            }
            referencedExpressionNodes = null;
        }
    }

    /**
     * Initialised at class load by calling staticGetMetaClass. The null check there also covers
     * calls made before this initialiser runs.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Builds the meta class once, chained to the expression-node meta class. It then registers the
     * StatementType attribute with default 0 and one link descriptor for each relationship handled
     * in this class.
     */
    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRExpressionNode.staticGetMetaClass(), MIRElementType.STATEMENT_NODE, "StatementNode", false);
            new MIRMetaAttribute(metaClass, MIRAttributeType.STATEMENT_NODE__STATEMENT_TYPE, "StatementType", "java.lang.Integer", null, Integer.valueOf(0));
            new MIRMetaLink(metaClass, (short) 0x144, "Expression", true, (byte) 2, MIRElementType.EXPRESSION, (short) 0x11e);
            new MIRMetaLink(metaClass, (short) 0x143, "ExpressionNode", false, (byte) 3, MIRElementType.EXPRESSION_NODE, (short) 0x129);
            new MIRMetaLink(metaClass, (short) 0x43e, "QueryNode", true, (byte) 2, MIRElementType.QUERY_NODE, (short) 0x43d);
            new MIRMetaLink(metaClass, (short) 0x161, "ReferencedExpressionNode", false, (byte) 0, MIRElementType.EXPRESSION_NODE, (short) 0x162);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }

    /**
     * Only the expression link is renamed on the partner side, because the expression keeps this
     * node in a collection while the query node and expression nodes hold plain pointers to it.
     * The superclass rename runs afterwards.
     */
    protected void _rename(String newName) {
        if (hasExpression != null) {
            hasExpression.statementNodes.rename(this, newName);
        }
        super._rename(newName);
    }

}
