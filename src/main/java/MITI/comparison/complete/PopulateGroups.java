/*
 * Walks every node of the difference tree and, on each node that has aggregation relationships,
 * builds an array of groups keyed by group type. A node whose relationships are all of type 0
 * keeps the groups it had, because setGroups is never called for it.
 */
package MITI.comparison.complete;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gathers the aggregation relationships of each node of the difference tree into groups, one a
 * group type; relationships of no group (type 0) stay out of the groups.
 */
public class PopulateGroups implements DepthTraversal {

	@Override
	public boolean traverse(ComparedObjects node) {
		return true;
	}

	@Override
	public void pre_process(ComparedObjects node, boolean depth) {
		if (!node.hasAggregationRelationships())
			return;
		// The LinkedHashMap keeps groups in the order their first relationship appears, and each
		// list keeps the original relationship order. For example, types 2, 1, 2 give group 2 with
		// two relationships, then group 1 with one.
		Map<Integer, List<ComparedRelationship>> groups = new LinkedHashMap<Integer, List<ComparedRelationship>>();
		for (ComparedRelationship relationship : node.getAggregationRelationships()) {
			if (relationship.getGroupType() > 0)
				groups.computeIfAbsent(relationship.getGroupType(), type -> new ArrayList<ComparedRelationship>()).add(relationship);
		}
		if (groups.isEmpty())
			return;
		List<ComparedGroup> result = new ArrayList<ComparedGroup>();
		for (Map.Entry<Integer, List<ComparedRelationship>> group : groups.entrySet())
			result.add(new ComparedGroup(group.getKey(), group.getValue().toArray(new ComparedRelationship[group.getValue().size()])));
		node.setGroups(result.toArray(new ComparedGroup[result.size()]));
	}

	@Override
	public void post_process(ComparedObjects node) {
	}
}
