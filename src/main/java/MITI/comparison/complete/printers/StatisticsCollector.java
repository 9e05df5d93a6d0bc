/*
 * Counts, for each entity type, the compared objects that exist only in the source, only in the
 * destination, or on both sides with changes. An instance is handed to
 * ComparedObjects.depthTraversal, which calls pre_process for each visited object. getResults then
 * returns the map that both statistics printers read.
 */
package MITI.comparison.complete.printers;

import MITI.comparison.complete.ComparedObjects;
import MITI.comparison.complete.ComparedRelationship;
import MITI.comparison.complete.DepthTraversal;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.EntityType;

import java.util.Map;
import java.util.TreeMap;

public class StatisticsCollector implements DepthTraversal {
	
	/**
	 * Mutable counters for one entity type, incremented in place by pre_process.
	 */
	public static class Statistics {
		public int sourceOnly = 0;
		public int destinationOnly = 0;
		public int changed = 0;
	}
	
	/**
	 * A TreeMap orders its keys by EntityType's natural ordering, so both printers list types in
	 * that order.
	 */
	private Map<EntityType, Statistics> map = new TreeMap<>();
	
	@Override
	public boolean traverse(ComparedObjects cob) {
		return true;
	}

	private Statistics getStatistics(EntityType etype) {
		Statistics stats = map.get(etype);
		if( stats == null ) {
			stats = new Statistics();
			map.put(etype, stats);
		}
		return stats;
	}

	/**
	 * Returns the live map itself, not a copy.
	 */
	public Map<EntityType, Statistics> getResults() {
		return map;
	}
	@Override
	public void pre_process(ComparedObjects cob, boolean isRootCallback) {
		if( cob.getSrcObject() != null && cob.getDstObject() != null ) {
			// The entry is created before the change check, so an unchanged pair still leaves a
			// 0/0/0 entry. Both printers skip such entries.
			Statistics stats = getStatistics(cob.getDstObject().getEntityType());
			
			AttributeType diffAttributes[] = cob.getDifferentAttributes();
			ComparedRelationship refRelationships[] = cob.getReferenceRelationships();
			// A pair counts as changed if it has any differing attribute or any reference
			// relationship, for example one differing attribute and zero references. An object
			// with neither side present is not counted anywhere.
			if( (diffAttributes != null && diffAttributes.length > 0) || 
					(refRelationships != null && refRelationships.length > 0) )
				stats.changed++;
		} else if( cob.getSrcObject() != null && cob.getDstObject() == null ) {
			Statistics stats = getStatistics(cob.getSrcObject().getEntityType());
			stats.sourceOnly++;
		} else if( cob.getSrcObject() == null && cob.getDstObject() != null ) {
			Statistics stats = getStatistics(cob.getDstObject().getEntityType());
			stats.destinationOnly++;
		}

	}

	@Override
	public void post_process(ComparedObjects cob) {
		
	}
}
