/*
 * Base class for output formats: a subclass implements print, and the static helpers render ids
 * and names and test whether an entity is linked to a term or domain by scanning its attributes.
 */
package MITI.comparison.complete.printers;

import MITI.comparison.complete.ComparedObjects;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeSystemType;
import MITI.server.services.common.external.Entity;
import MITI.util.log.MIRLogger;

import java.io.OutputStream;

/**
 * Writes a difference tree, or what is drawn from it, to a stream.
 */
public abstract class Printer {

	public abstract void print(ComparedObjects comparedObjects, OutputStream out, MIRLogger logger) throws Exception;

	/** @return the identifier of an object, as "modelId,objectId" */
	protected static String getIdentifier(Entity entity) {
		return entity.getId().toString();
	}

	/**
	 * @return the identifier of a node: those of its source and destination objects, joined by "/",
	 *         either empty when the node has no such object
	 */
	protected static String getIdentifier(ComparedObjects comparedObjects) {
		Entity src = comparedObjects.getSrcObject();
		Entity dst = comparedObjects.getDstObject();
		// For example, a source-only node whose source id prints as "7,42" gives "7,42/", and a
		// matched pair gives both ids around the slash.
		return (src != null ? getIdentifier(src) : "") + "/" + (dst != null ? getIdentifier(dst) : "");
	}

	protected static String getName(Entity entity) {
		return entity.getName();
	}

	/** @return true when the object is linked to a term: it has a term id */
	protected static boolean isLinkedToTerm(Entity entity) {
		return hasValue(entity, AttributeSystemType.TERM_ID.getSystemType());
	}

	/** @return true when the object is linked to a domain: it has a domain id */
	protected static boolean isLinkedToDomain(Entity entity) {
		return hasValue(entity, AttributeSystemType.DOMAIN_ID.getSystemType());
	}

	private static boolean hasValue(Entity entity, int systemType) {
		for (Attribute attribute : entity.getAttributes()) {
			// An entity is linked when at least one attribute of that system type has a non-empty
			// value. Having no such attribute, or only empty values, means not linked.
			if (attribute.getType().getSystemType() == systemType && !attribute.getValue().isEmpty())
				return true;
		}
		return false;
	}
}
