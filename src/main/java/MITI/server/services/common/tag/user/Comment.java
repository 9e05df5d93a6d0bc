/*
 * Holds a comment's id, author id and text, fixed at construction. It also holds the commented
 * entity, which the constructor does not take and which stays null until setEntity runs.
 */
package MITI.server.services.common.tag.user;

import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * A user's comment on an object.
 */
public class Comment {
	private int id;
	private ObjectIdentifier userId;
	private String text;
	private Entity entity;

	public Comment(int id, ObjectIdentifier userId, String text) {
		this.id = id;
		this.userId = userId;
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public ObjectIdentifier getUserId() {
		return userId;
	}

	public String getText() {
		return text;
	}

	/** @return The commented entity. */
	public Entity getEntity() {
		return entity;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	@Override
	public String toString() {
		// Prints only the text, so two comments with the same text print alike; getId tells them
		// apart.
		return text;
	}
}
