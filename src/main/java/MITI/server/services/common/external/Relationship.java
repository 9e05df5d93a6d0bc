/*
 * Pairs a related Entity with the RelationshipType that links to it; both are read-only once
 * built, and the no-argument constructor leaves both null.
 */
package MITI.server.services.common.external;

/**
 * A relationship from an entity to the related entity, with its type.
 */
public class Relationship {
	private Entity entity;
	private RelationshipType relationshipType;

	public Relationship() {
	}

	public Relationship(Entity entity, RelationshipType relationshipType) {
		this.entity = entity;
		this.relationshipType = relationshipType;
	}

	/** @return The related entity. */
	public Entity getEntity() {
		return entity;
	}

	public RelationshipType getRelationshipType() {
		return relationshipType;
	}
}
