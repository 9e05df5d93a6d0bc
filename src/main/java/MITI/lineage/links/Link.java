/*
 * Holds one lineage link as three object identifiers and a type byte. The constructor sets them
 * and the getters read them back. Links indexes these objects by their source and destination.
 */
package MITI.lineage.links;

import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * One lineage link: from a source object to a destination object, of a type (7 parent to child,
 * 0 data, 14 data through an operation, 2 control, ...), defined by an object of the model (the
 * feature map, classifier map or node that makes the link).
 */
public class Link {
	private final ObjectIdentifier sourceId;
	private final ObjectIdentifier destinationId;
	private final ObjectIdentifier definitionId;
	private final byte type;

	/**
	 * No argument is checked here. Link has no equals of its own, so two links built from the same
	 * values are still different objects to a list or a set.
	 */
	public Link(ObjectIdentifier sourceId, ObjectIdentifier destinationId, ObjectIdentifier definitionId, byte type) {
		this.sourceId = sourceId;
		this.destinationId = destinationId;
		this.definitionId = definitionId;
		this.type = type;
	}

	public ObjectIdentifier getSourceId() {
		return sourceId;
	}

	public ObjectIdentifier getDestinationId() {
		return destinationId;
	}

	public ObjectIdentifier getDefinitionId() {
		return definitionId;
	}

	public byte getType() {
		return type;
	}
}
