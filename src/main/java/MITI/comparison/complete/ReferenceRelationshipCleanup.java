/*
 * Walks every node and filters its reference relationships through isKept, using the result type
 * held by the options. Each dropped relationship is also taken off the used-by list of the node it
 * led to, so that node no longer counts it.
 */
package MITI.comparison.complete;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, on each node of the difference tree, the reference relationships that differ: those on
 * one side only, when the result type keeps that side, and those whose position changed. The
 * objects the others led to are no longer used by them.
 */
public class ReferenceRelationshipCleanup implements DepthTraversal {

	private CompareOptionsImpl options;

	public ReferenceRelationshipCleanup(CompareOptionsImpl options) {
		this.options = options;
	}

	/**
	 * @return true when the relationship is on one side only and the result type keeps that side
	 *         (1 the source, 2 the destination), or its position changed
	 */
	static boolean isKept(ComparedRelationship relationship, CompareOptionsImpl options) {
		// A missing destination means the relationship exists on the source side only. For
		// example, result type 1 keeps source-only relationships and drops destination-only ones,
		// and 3 keeps both. When both sides exist, only a position change keeps the relationship.
		if (relationship.getDstRelationship() == null)
			return (options.getResultType() & 1) != 0;
		if (relationship.getSrcRelationship() == null)
			return (options.getResultType() & 2) != 0;
		return relationship.getPositionChange();
	}

	@Override
	public boolean traverse(ComparedObjects node) {
		return true;
	}

	@Override
	public void pre_process(ComparedObjects node, boolean depth) {
		if (node.getReferenceRelationships() == null)
			return;
		List<ComparedRelationship> kept = new ArrayList<ComparedRelationship>();
		for (ComparedRelationship relationship : node.getReferenceRelationships()) {
			if (isKept(relationship, options))
				kept.add(relationship);
			else if (relationship.getComparedObject() != null)
				relationship.getComparedObject().removeUsedBy(relationship);
		}
		// When nothing is kept, null is stored rather than an empty array, which the null check
		// above then skips on any later pass.
		node.setReferenceRelationships(kept.isEmpty() ? null : kept.toArray(new ComparedRelationship[kept.size()]));
	}

	@Override
	public void post_process(ComparedObjects node) {
	}
}
