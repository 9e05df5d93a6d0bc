/*
 * Names an object type by a MIRElementType id and a system type. Comparison, equality and hashing
 * all use the id alone, so two instances with the same id but different system types or display
 * names are interchangeable in sets, maps and sorts.
 */
package MITI.server.services.common.external;

import MITI.sdk.MIRElementType;

/**
 * The type of a metadata object: a MIRElementType value, with the system type it belongs to. Types
 * order by id.
 */
public class EntityType implements Comparable<EntityType> {

	private int id;
	private int systemType;
	private String displayName = null;

	public EntityType() {
	}

	public EntityType(int id, int systemType) {
		this.id = id;
		this.systemType = systemType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/** @return The name the type was given, else the name of its MIRElementType. */
	public String getDisplayName() {
		return displayName != null ? displayName : toString();
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getSystemType() {
		return systemType;
	}

	@Override
	public int compareTo(EntityType other) {
		return Integer.compare(id, other.id);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof EntityType && ((EntityType)other).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	/** @return the name of the object type */
	@Override
	public String toString() {
		// Narrows the id to short before the lookup, as AttributeType does; getDisplayName falls
		// back to this value.
		return MIRElementType.getName((short)id);
	}
}
