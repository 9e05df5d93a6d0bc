/*
 * Models a query node within an expression node tree. It holds three single-valued links: one to
 * an element node, one to a delimiter node and one to a statement node. Each of the three node
 * types keeps its end of the link in its own hasQueryNode field. Each add method checks everything
 * before writing both ends, and each remove method clears both ends. The links are described in a
 * shared static meta class built on MIRExpressionNode's.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public class MIRQueryNode extends MIRExpressionNode
{
	public MIRQueryNode() {}
	public MIRQueryNode(MIRQueryNode querynode) { setFrom(querynode); }
	
	public Object clone() { return new MIRQueryNode(this); }
	public short getElementType() { return MIRElementType.QUERY_NODE; }
	
	protected transient MIRElementNode hasClassifierElementNode = null;	
	/**
	 * Fails with IllegalArgumentException on null, self, a link already on this side
	 * (CANNOT_ADD_TWICE for the same node, ALREADY_LINKED otherwise) or an element node that
	 * already has a query node. Only then are both fields set.
	 */
	public final void addClassifierElementNode(MIRElementNode classifierelementnode) {
	    if (classifierelementnode == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryNode", "ClassifierElementNode"));
	    if (classifierelementnode._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryNode", "ClassifierElementNode"));
	    if (hasClassifierElementNode != null) {
	    	if (hasClassifierElementNode._equals(classifierelementnode)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryNode", "ClassifierElementNode"));
	    	throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryNode", "ClassifierElementNode"));
	    }
	    // Makes the link one-to-one: an element node already tied to another query node cannot
	    // also be tied to this one.
	    if (classifierelementnode.hasQueryNode != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ElementNode", "QueryNode"));
	    hasClassifierElementNode = classifierelementnode;
	    classifierelementnode.hasQueryNode = this;
	}
	
	public final MIRElementNode getClassifierElementNode() { return hasClassifierElementNode; }
	
	/**
	 * Clears the element node's hasQueryNode too, so it can be linked to another query node;
	 * returns false if nothing was linked.
	 */
	public final boolean removeClassifierElementNode() {
	    if (hasClassifierElementNode != null) {		 
	        hasClassifierElementNode.hasQueryNode = null;
	        hasClassifierElementNode = null;
	        return true;
	    }
	    return false;
	}

	protected transient MIRDelimiterNode hasFeatureDelimiterNode = null;	
	/**
	 * Same checks and two-way write as addClassifierElementNode, with the delimiter node's
	 * hasQueryNode as the far end.
	 */
	public final void addFeatureDelimiterNode(MIRDelimiterNode featuredelimiternode) {
	    if (featuredelimiternode == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryNode", "FeatureDelimiterNode"));
	    if (featuredelimiternode._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryNode", "FeatureDelimiterNode"));
	    if (hasFeatureDelimiterNode != null) {
	    	if (hasFeatureDelimiterNode._equals(featuredelimiternode)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryNode", "FeatureDelimiterNode"));
	    	throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryNode", "FeatureDelimiterNode"));
	    }
	    if (featuredelimiternode.hasQueryNode != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DelimiterNode", "QueryNode"));
	    hasFeatureDelimiterNode = featuredelimiternode;
	    featuredelimiternode.hasQueryNode = this;
	}
	
	public final MIRDelimiterNode getFeatureDelimiterNode() { return hasFeatureDelimiterNode; }
	
	public final boolean removeFeatureDelimiterNode() {
	    if (hasFeatureDelimiterNode != null) {		 
	        hasFeatureDelimiterNode.hasQueryNode = null;
	        hasFeatureDelimiterNode = null;
	        return true;
	    }
	    return false;
	}

	protected transient MIRStatementNode hasQueryStatementNode = null;	
	/**
	 * Same pattern again, with the statement node's hasQueryNode as the far end; all three links
	 * are independent, so one query node may hold all of them at once.
	 */
	public final void addQueryStatementNode(MIRStatementNode querystatementnode) {
	    if (querystatementnode == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryNode", "QueryStatementNode"));
	    if (querystatementnode._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryNode", "QueryStatementNode"));
	    if (hasQueryStatementNode != null) {
	    	if (hasQueryStatementNode._equals(querystatementnode)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryNode", "QueryStatementNode"));
	    	throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryNode", "QueryStatementNode"));
	    }
	    if (querystatementnode.hasQueryNode != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StatementNode", "QueryNode"));
	    hasQueryStatementNode = querystatementnode;
	    querystatementnode.hasQueryNode = this;
	}
	
	public final MIRStatementNode getQueryStatementNode() { return hasQueryStatementNode; }
	
	/**
	 * Returns true only when a link existed and has been cleared on both ends.
	 */
	public final boolean removeQueryStatementNode() {
	    if (hasQueryStatementNode != null) {		 
	        hasQueryStatementNode.hasQueryNode = null;
	        hasQueryStatementNode = null;
	        return true;
	    }
	    return false;
	}

    /**
     * Set during class loading through the lazy method below, then returned unchanged to every
     * caller.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();
	
	public static MIRMetaClass staticGetMetaClass() {
		if ( metaClass == null ) {
			metaClass = new MIRMetaClass(MIRExpressionNode.staticGetMetaClass(), MIRElementType.QUERY_NODE, "QueryNode", false);
			
			
			// Each link is given its own id and the id of its opposite end, together with the
			// element type on the far side.
			new MIRMetaLink(metaClass, (short)1083, "ClassifierElementNode", true, (byte)3, MIRElementType.ELEMENT_NODE, (short)1082);
			new MIRMetaLink(metaClass, (short)1084, "FeatureDelimiterNode", true, (byte)3, MIRElementType.DELIMITER_NODE, (short)1081);
			new MIRMetaLink(metaClass, (short)1085, "QueryStatementNode", true, (byte)3, MIRElementType.STATEMENT_NODE, (short)1086);
		}	
		return metaClass;		
	}
	
	public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }
}
