/*
 * Describes a relationship type by id, system type and display name, all settable. Unlike
 * EntityType it defines no equals or hashCode, so instances compare by reference, and its display
 * name starts as "" instead of falling back to a lookup.
 */
package MITI.server.services.common.external;

/**
 * The type of a relationship between two entities: its id, its system type and its display name.
 */
public class RelationshipType {
	private int id;
	private int systemType;
	private String displayName = "";

	public RelationshipType() {
	}

	public RelationshipType(int id, int systemType) {
		this.id = id;
		this.systemType = systemType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSystemType() {
		return systemType;
	}

	public void setSystemType(int systemType) {
		this.systemType = systemType;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
