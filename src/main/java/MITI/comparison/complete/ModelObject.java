package MITI.comparison.complete;

import MITI.comparison.core.ComparableModelObject;
import MITI.server.services.common.external.Entity;

import java.util.ArrayList;
import java.util.List;

///////////////////////////////////////////////////
// <b>Description:</b> This represents an Entity.
///////////////////////////////////////////////////

public class ModelObject {

	/**
	 * Wraps one Entity with its aggregation children and references. Both lists are created on the
	 * first add, so their getters return null until then.
	 */
	private Entity entity = null;

	private ModelObject parent = null;
	private ArrayList<Relationship> children = null;
	private ArrayList<Relationship> references = null;

	public ModelObject(final Entity entity) {
		this.entity = entity;
	}

	public int compareTo(final ModelObject other) {
		return 0;
	}

	/**
	 * Gets the Entity represented by this object.
	 * 
	 * @return the Entity this object represents
	 */
	public Entity getObject() {
		return entity;
	}

	/**
	 * Gets the number of children this object has
	 */
	public int getChildRelationshipCount() {
		if (children == null) {
			return 0;
		}
		return children.size();
	}

	/**
	 * Gets the I'th child
	 */
	public Relationship getChildRelationship(final int i) {
		// Throws when no child was ever added, because the list is still null; check
		// getChildRelationshipCount() first.
		return children.get(i);
	}

	/**
	 * Getter for List of Relationships
	 * 
	 * @return the List of Relationships, possible null if there are no Relationship for this Entity
	 */
	public List<Relationship> getChildRelationships() {
		// Returns the live list; callers that remove entries must copy it.
		return children;
	}

	/**
	 * Appends the child to the current list of the children. Lazy instantiate the children array.
	 */
	public void addChildRelationship(final Relationship child) {
		if (children == null) {
			children = new ArrayList<Relationship>();
		}
		children.add(child);
		// The child's ModelObject must be non-null. A child added under two parents keeps the last
		// one as its parent.
		child.getModelObject().setParentObject(this);
	}

	public void addReferenceRelationship(final Relationship relationship) {
		if (references == null) {
			references = new ArrayList<Relationship>();
		}
		references.add(relationship);
	}

	public List<Relationship> getReferenceRelationships() {
		return references;
	}

	/**
	 * Gets the parent of this object
	 * 
	 * @return the ModelObject representing the parent of this object
	 */
	public ModelObject getParentObject() {
		return parent;
	}

	/**
	 * Sets the parent of this object
	 * 
	 * @param parent The parent of this ModelObject
	 */
	public void setParentObject(final ModelObject parent) {
		this.parent = parent;
	}

	public int getDataObjectCount() {
		return 0;
	}

	public ComparableModelObject getDataObject(final int i) {
		return null;
	}

	public int getControlObjectCount() {
		return 0;
	}

	public ComparableModelObject getControlObject(final int i) {
		return null;
	}

	@Override
	public String toString() {

		// Requires a non-null entity.
		return entity.toString();

	}
}
