/*
 * All work happens in post_process; traverse accepts every node and pre_process does nothing. The
 * test on a child's remaining aggregation relationships relies on that child having been pruned
 * first, so a child whose own relationships were all dropped keeps its link only if it differs,
 * has references or is used.
 */
package MITI.comparison.complete;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, on each node of the difference tree, the aggregation relationships that lead to a
 * difference: those kept as {@link ReferenceRelationshipCleanup} keeps references, and those to an
 * object that differs, still has relationships or is used by a reference. Runs from the leaves up,
 * after the reference relationships were cleaned up.
 */
public class AggregationRelationshipCleanup implements DepthTraversal {

	private CompareOptionsImpl options;

	public AggregationRelationshipCleanup(CompareOptionsImpl options) {
		this.options = options;
	}

	@Override
	public boolean traverse(ComparedObjects node) {
		return true;
	}

	@Override
	public void pre_process(ComparedObjects node, boolean depth) {
	}

	@Override
	public void post_process(ComparedObjects node) {
		if (node.getAggregationRelationships() == null)
			return;
		List<ComparedRelationship> kept = new ArrayList<ComparedRelationship>();
		for (ComparedRelationship relationship : node.getAggregationRelationships()) {
			ComparedObjects child = relationship.getComparedObject();
			// A relationship present on one side only can be kept solely through
			// ReferenceRelationshipCleanup.isKept.
			boolean bothSides = relationship.getSrcRelationship() != null && relationship.getDstRelationship() != null;
			if (ReferenceRelationshipCleanup.isKept(relationship, options) || bothSides && child != null
					&& (child.hasDifference() || child.hasAggregationRelationships() || child.hasReferenceRelationships() || child.isUsed()))
				kept.add(relationship);
		}
		// An empty result is stored as null, the state the early return above skips.
		node.setAggregationRelationships(kept.isEmpty() ? null : kept.toArray(new ComparedRelationship[kept.size()]));
	}
}
