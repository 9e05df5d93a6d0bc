package MITI.sdk.diagrams;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.ArrayList;

/**
 * Diagram role object
 *
 */
public class Role extends DiagramObject {
	// private variables
	protected transient Relationship relationship = null;	
	private ObjectIdentifier              entityId            	= null;
	private ArrayList<ObjectIdentifier>   columnIds        	  = new ArrayList<ObjectIdentifier>();
	private String                        cardinality         = "";
	private Point                         point       		    = null;

	/**
	 * Create a new role
	 * @param objectId ObjectIdentifier
	 */
	public Role(ObjectIdentifier objectId) {
		super(objectId);
	}

	/**
	 * Method getReverseRole.
	 * @return Role
	 */
	public Role getReverseRole() {
		// Roles are compared by identity. The result is null when the role is not attached or is
		// neither end of its relationship.
		if (relationship != null) {
			if (relationship.getFrom() == this)
				return relationship.getTo();
			if (relationship.getTo() == this)
				return relationship.getFrom();
		}
		return null;
	}

	/**
	 * Method copyGraphicalInfo.
	 * @param srcRole Role
	 */
	public void copyGraphicalInfo(Role srcRole) {
		// A source without a point clears this role's point instead of keeping the old one.
		if (srcRole.point != null)
			this.point = new Point(srcRole.point);
		else
			this.point = null;
	}

	/**
	 * Accessor for entity id
	 * @return entity id
	 */
	public ObjectIdentifier getEntityId() {
		return entityId;
	}

	/**
	 * Accessor for corresponding diagram entity
	 * @return diagram entity
	 */
	public Entity getEntity() {
		// The role must first be attached through setFrom or setTo, and that relationship must
		// have a diagram, or this throws.
		return relationship.diagram.getEntity(entityId);
	}

	/**
	 * Mutator for entity id
	 * @param entityId ObjectIdentifier
	 */
	public void setEntityId(ObjectIdentifier entityId) {
		this.entityId = entityId;
	}

	/**
	 * Accessor for column ids
	 * @return column ids
	 */
	public ObjectIdentifier[] getColumnIds() {
		return columnIds.toArray(new ObjectIdentifier[columnIds.size()]);
	}

	/**
	 * Mutator for column ids
	 * @param columnIds ObjectIdentifier[]
	 */
	public void setColumnIds(ObjectIdentifier[] columnIds) {
		this.columnIds.clear();
		// A null array leaves the role with no columns.
		if (columnIds != null) {
			for (ObjectIdentifier columnId: columnIds) {
				this.columnIds.add(columnId);
			}
		}
	}

	/**
	 * Add a column to the role
	 * @param columnId ObjectIdentifier
	 */
	public void addColumnId(ObjectIdentifier columnId) {
		this.columnIds.add(columnId);
	}

	/**
	 * Accessor for cardinality
	 * @return cardinality
	 */
	public String getCardinality() {
		return cardinality;
	}

	/**
	 * Mutator for cardinality
	 * @param cardinality String
	 */
	public void setCardinality(String cardinality) {
		this.cardinality = cardinality;
	}
	
	/**
	 * Accessor for attached point
	 * @return attached point
	 */
	public Point getPoint() {
		return point;
	}

	/**
	 * Mutator for attached point
	 * @param point Point
	 */
	public void setPoint(Point point) {
		this.point = point;
	}

	/**
	 * Check if this role is nullable
	 * @return boolean
	 */
	public boolean isNullable() {
		// The cardinality text is read by its first character, e.g. "0..1" is nullable and "1..*"
		// is not. The default "" gives false, and a null cardinality throws.
		return cardinality.startsWith("0");
	}

	/**
	 * Check if this role is 1-to-many.
	 * @return boolean
	 */
	public boolean isMany() {
		// The cardinality text is read by its last character, e.g. "1..*" is many and "0..1" is
		// not. The default "" counts as many.
		return !cardinality.endsWith("1");
	}

}
