/*
 * Keeps links in an ArrayList and, through addLink, also in two TreeMaps from source and
 * destination identifier to sub-lists. A lookup by either end therefore scans only that object's
 * links, and select then filters them by type into a new Links.
 */
package MITI.lineage.links;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * The lineage links of one or more models, in the order they were added, indexed by their source
 * and destination objects.
 */
public class Links extends ArrayList<Link> {
	/**
	 * With no comparator given, these maps order and find keys by the natural ordering of
	 * ObjectIdentifier, that is, by compareTo.
	 */
	private final Map<ObjectIdentifier, Links> bySource = new TreeMap<ObjectIdentifier, Links>();
	private final Map<ObjectIdentifier, Links> byDestination = new TreeMap<ObjectIdentifier, Links>();

	public void addLink(Link link) {
		// The inherited add and addAll fill only the list, not the two indexes. Lookups therefore
		// see only links that were added through addLink.
		add(link);
		bySource.computeIfAbsent(link.getSourceId(), id -> new Links()).add(link);
		byDestination.computeIfAbsent(link.getDestinationId(), id -> new Links()).add(link);
	}

	public boolean existsLink(ObjectIdentifier sourceId, ObjectIdentifier destinationId, byte type) {
		for (Link link : getLinksFromSourceObject(sourceId, new byte[] { type }))
			if (link.getDestinationId().equals(destinationId))
				return true;
		return false;
	}

	/**
	 * The links from the object, of the given types, in the order they were added.
	 */
	public Links getLinksFromSourceObject(ObjectIdentifier sourceId, byte[] types) {
		return select(bySource.get(sourceId), types);
	}

	/**
	 * The links to the object, of the given types, in the order they were added.
	 */
	public Links getLinksToDestinationObject(ObjectIdentifier destinationId, byte[] types) {
		return select(byDestination.get(destinationId), types);
	}

	private static Links select(Links links, byte[] types) {
		Links selected = new Links();
		if (links != null)
			for (Link link : links)
				for (byte type : types)
					if (link.getType() == type) {
						selected.add(link);
						// The break stops a link from being added twice when types repeats its
						// type, for example with types {0, 0}.
						break;
					}
		return selected;
	}
}
