/*
 * The side that classifies a relationship is the source when present, else the destination, so
 * isAggregation, getGroupType and compareTo read the same side. positionChange stays false until
 * setDifferences runs, which needs both sides set. Sorting needs at least one side on every
 * relationship compared.
 */
package MITI.comparison.complete;

import java.util.Objects;

/**
 * A relationship of a node of the difference tree to another node: the owned object (aggregation)
 * or a referenced one, with the source and the destination relationship that were paired, either
 * of them null when it is on one side only. Relationships order by the object they lead to.
 */
public class ComparedRelationship implements Comparable<ComparedRelationship> {

	private ComparedObjects owner = null;
	private ComparedObjects comparedObject = null;
	private Relationship srcRelationship = null;
	private Relationship dstRelationship = null;
	private boolean positionChange = false;

	public ComparedObjects getComparedObject() {
		return comparedObject;
	}

	public void setComparedObject(ComparedObjects comparedObject) {
		this.comparedObject = comparedObject;
	}

	public void setOwner(ComparedObjects owner) {
		this.owner = owner;
	}

	public Relationship getSrcRelationship() {
		return srcRelationship;
	}

	public void setSrcRelationship(Relationship srcRelationship) {
		this.srcRelationship = srcRelationship;
	}

	public Relationship getDstRelationship() {
		return dstRelationship;
	}

	public void setDstRelationship(Relationship dstRelationship) {
		this.dstRelationship = dstRelationship;
	}

	private Relationship getRelationship() {
		// Null only when both sides are null; then isAggregation gives false and getGroupType 0.
		return srcRelationship != null ? srcRelationship : dstRelationship;
	}

	/** @return true when the relationship owns the object it leads to (system type 1) */
	public boolean isAggregation() {
		return getRelationship() != null && getRelationship().getRelationshipType().getSystemType() == 1;
	}

	public int getGroupType() {
		return getRelationship() != null ? getRelationship().getGroupType() : 0;
	}

	/** @return true when both sides are there at other positions, for a type whose position is compared */
	public boolean getPositionChange() {
		return positionChange;
	}

	/**
	 * Records the differences of the two relationships: their positions, when the options compare
	 * those of the type of the object they lead to.
	 */
	public void setDifferences(CompareOptionsImpl options) {
		// E.g. source at position 2 and destination at 3, for an entity type the options compare,
		// give true; Objects.equals counts two null positions as equal, and the type id comes from
		// the destination's entity.
		positionChange = srcRelationship != null && dstRelationship != null
				&& !Objects.equals(srcRelationship.getPosition(), dstRelationship.getPosition())
				&& options.isComparedPositionObjectType(dstRelationship.getEntity().getEntityType().getId());
	}

	@Override
	public int compareTo(ComparedRelationship other) {
		return getRelationship().getEntity().compareTo(other.getRelationship().getEntity());
	}

	/**
	 * @param aBuffer a reference to a buffer to which the compared object is appended
	 */
	public void toString(StringBuffer aBuffer) {
		// A null compared object appends nothing.
		if (comparedObject != null)
			comparedObject.toString(aBuffer);
	}
}
