/*
 * Models an expression that can hang off a classifier map and a feature map, each through a
 * single-valued two-way link, and that owns a collection of statement nodes. Add methods check the
 * argument, store it on this side and set the hasExpression field on the other side, and remove
 * methods clear that field again. The parent it reports is whichever map is linked, classifier map
 * first, falling back to the superclass. The statement-node collection is created on the first
 * add, reset to null when emptied, and can be read in position order through a sorted copy.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

public class MIRExpression extends MIRElement {
	public MIRExpression() {
	}

	/**
	 * Delegates to the copy constructor, so the clone receives whatever setFrom copies from this
	 * instance.
	 */
	@Override
	public Object clone() {
		return new MIRExpression(this);
	}

	public MIRExpression(MIRExpression other) {
		this.setFrom(other);
	}

	@Override
	public short getElementType() {
		return MIRElementType.EXPRESSION;
	}

	/**
	 * The classifier map wins when both links are set; only when neither is set does the inherited
	 * parent apply.
	 */
	@Override
	public MIRObject getParent() {
		if (hasClassifierMap != null) {
			return hasClassifierMap;
		}
		if (hasFeatureMap != null) {
			return hasFeatureMap;
		}
		return super.getParent();
	}

	/**
	 * Counts each linked map plus the inherited count. With both maps linked this reports at least
	 * 2, although getParent returns only the classifier map.
	 */
	@Override
	public int getParentCount() {
		return (hasClassifierMap != null ? 1 : 0) + (hasFeatureMap != null ? 1 : 0) + super.getParentCount();
	}

	//---------------------------------------------------------------------------------------------
	// MIRExpression-[287]-ClassifierMap-[1]-[0..1]-Expression
	//---------------------------------------------------------------------------------------------

	protected transient MIRClassifierMap hasClassifierMap = null;

	/**
	 * Single-valued on both ends: re-adding the same map throws CANNOT_ADD_TWICE, adding a
	 * different map while one is linked throws ALREADY_LINKED, and a map that already has an
	 * expression is rejected.
	 */
	public final void addClassifierMap(MIRClassifierMap classifierMap) {
		if (classifierMap == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Expression", "ClassifierMap"));
		}
		if (classifierMap._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Expression", "ClassifierMap"));
		}
		if (this.hasClassifierMap != null) {
			if (this.hasClassifierMap._equals(classifierMap)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Expression", "ClassifierMap"));
			}
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Expression", "ClassifierMap"));
		}
		if (classifierMap.hasExpression != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ClassifierMap", "Expression"));
		}
		this.hasClassifierMap = classifierMap;
		this.hasClassifierMap.hasExpression = this;
	}

	public final MIRClassifierMap getClassifierMap() {
		return this.hasClassifierMap;
	}

	/**
	 * Clears the map's back-reference before dropping this side, and returns false when no map was
	 * linked.
	 */
	public final boolean removeClassifierMap() {
		if (this.hasClassifierMap != null) {
			this.hasClassifierMap.hasExpression = null;
			this.hasClassifierMap = null;
			return true;
		}
		return false;
	}

	//---------------------------------------------------------------------------------------------
	// MIRExpression-[288]-FeatureMap-[1]-[0..1]-Expression
	//---------------------------------------------------------------------------------------------

	protected transient MIRFeatureMap hasFeatureMap = null;

	/**
	 * Follows the same rules as addClassifierMap. This link is independent of the classifier map
	 * link, so an expression may hold both at once.
	 */
	public final void addFeatureMap(MIRFeatureMap featureMap) {
		if (featureMap == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Expression", "FeatureMap"));
		}
		if (featureMap._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Expression", "FeatureMap"));
		}
		if (this.hasFeatureMap != null) {
			if (this.hasFeatureMap._equals(featureMap)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Expression", "FeatureMap"));
			}
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Expression", "FeatureMap"));
		}
		if (featureMap.hasExpression != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FeatureMap", "Expression"));
		}
		this.hasFeatureMap = featureMap;
		this.hasFeatureMap.hasExpression = this;
	}

	public final MIRFeatureMap getFeatureMap() {
		return this.hasFeatureMap;
	}

	public final boolean removeFeatureMap() {
		if (this.hasFeatureMap != null) {
			this.hasFeatureMap.hasExpression = null;
			this.hasFeatureMap = null;
			return true;
		}
		return false;
	}

	//---------------------------------------------------------------------------------------------
	// MIRExpression-[286]-StatementNode-[1]-[N]-Expression
	//---------------------------------------------------------------------------------------------

	protected transient MIRObjectCollection<MIRStatementNode> statementNodes = null;

	/**
	 * Uses the OBJECT collection type, and addStatementNode makes no name-collision check.
	 */
	protected MIRObjectCollection<MIRStatementNode> getStatementNodeCollection() {
		statementNodes = MIRObjectCollections.get(statementNodes, MIRSdkCollection.Type.OBJECT);
		return statementNodes;
	}

	public SortedSet<MIRStatementNode> getStatementNodes() {
		return MIRObjectCollections.sortedSet(statementNodes);
	}

	/**
	 * A statement node belongs to at most one expression, so it must be removed from its current
	 * one before it can be added here.
	 */
	public final void addStatementNode(MIRStatementNode statementNode) {
		if (statementNode == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Expression", "StatementNode"));
		}
		if (statementNode._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Expression", "StatementNode"));
		}
		if (statementNode.hasExpression != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StatementNode", "Expression"));
		}
		if (this.statementNodes != null && this.statementNodes.contains(statementNode)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Expression", "StatementNode"));
		}
		this.getStatementNodeCollection().add(statementNode);
		statementNode.hasExpression = this;
	}

	public final int getStatementNodeCount() {
		if (this.statementNodes != null) {
			return this.statementNodes.size();
		}
		return 0;
	}

	public final boolean containsStatementNode(MIRStatementNode statementNode) {
		if (statementNode == null || this.statementNodes == null) {
			return false;
		}
		return this.statementNodes.contains(statementNode);
	}

	/**
	 * Looks the node up by name in the collection, and returns null while no collection exists.
	 */
	public final MIRStatementNode getStatementNode(String name) {
		if (this.statementNodes != null) {
			return this.statementNodes.get(name);
		}
		return null;
	}

	public final Iterator<MIRStatementNode> getStatementNodeIterator() {
		if (this.statementNodes != null) {
			return this.statementNodes.iterator();
		}
		return MIRObjectCollections.emptySet().iterator();
	}

	/**
	 * Copies the members into a new ArrayList and sorts that copy with
	 * MIRStatementNode.ByPosition, so the stored collection is not reordered. With no nodes it
	 * returns MIRObjectCollections.emptyList() instead of a new list.
	 */
	public final List<MIRStatementNode> getStatementNodeByPosition() {
		if (this.statementNodes != null) {
			List<MIRStatementNode> list = new ArrayList<MIRStatementNode>();
			list.addAll(this.statementNodes.values());
			MIRObjectCollections.sort(list, MIRStatementNode.ByPosition);
			return list;
		}
		return MIRObjectCollections.emptyList();
	}

	/**
	 * On success it clears the node's back-reference and nulls the field when the last node goes,
	 * so the count and iterator fall back to their empty results.
	 */
	public final boolean removeStatementNode(MIRStatementNode statementNode) {
		if (statementNode != null && this.statementNodes != null) {
			if (this.statementNodes.remove(statementNode)) {
				statementNode.hasExpression = null;
				if (this.statementNodes.isEmpty()) {
					this.statementNodes = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlinks every node while only reading through the iterator, then drops the collection in one
	 * step.
	 */
	public final void removeStatementNodes() {
		if (this.statementNodes != null) {
			for (Iterator<MIRStatementNode> iterator = this.statementNodes.iterator(); iterator.hasNext();) {
				MIRStatementNode statementNode = iterator.next();
				statementNode.hasExpression = null;
			}
			this.statementNodes = null;
		}
	}

	//---------------------------------------------------------------------------------------------

	private static MIRMetaClass metaClass = staticGetMetaClass();

	/**
	 * Builds the meta class once under MIRElement's meta class and caches it. The static field
	 * initializer is the first caller, and the link ids 287, 288 and 286 match the section
	 * headers.
	 */
	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(), MIRElementType.EXPRESSION, "Expression", false);
			new MIRMetaLink(metaClass, (short) 287, "ClassifierMap", true, (byte) 2, MIRElementType.CLASSIFIER_MAP, (short) 270);
			new MIRMetaLink(metaClass, (short) 288, "FeatureMap", true, (byte) 2, MIRElementType.FEATURE_MAP, (short) 300);
			new MIRMetaLink(metaClass, (short) 286, "StatementNode", false, (byte) 3, MIRElementType.STATEMENT_NODE, (short) 324);
		}

		return metaClass;
	}

	/**
	 * Instances return the shared static meta class rather than building their own.
	 */
	@Override
	public MIRMetaClass getMetaClass() {
		return staticGetMetaClass();
	}
}
