/*
 * Stores the group type and the caller's relationship array itself, not a copy.
 */
package MITI.comparison.complete;

/**
 * A group of compared objects contained in a node of the difference tree: the aggregation
 * relationships of the node that share a group type.
 */
public class ComparedGroup {

	private int groupType;
	private ComparedRelationship[] relationships;

	public ComparedGroup(int groupType, ComparedRelationship[] relationships) {
		this.groupType = groupType;
		this.relationships = relationships;
	}
}
