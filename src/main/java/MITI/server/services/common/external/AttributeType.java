/*
 * Names an attribute type by id plus system type, but identity rests on the id alone: equals,
 * hashCode and therefore map and list lookups ignore the system type and display name.
 * Entity.getAttribute adds the system-type check itself.
 */
package MITI.server.services.common.external;

import MITI.sdk.MIRAttributeType;

/**
 * The type of an attribute of a metadata object: a MIRAttributeType value, or for a user defined
 * property (system type 3) or a custom attribute (system type 14) the id of the property or custom
 * attribute.
 */
public class AttributeType {

	private int id;
	private int systemType;
	private String displayName = null;

	public AttributeType() {
	}

	public AttributeType(short id) {
		this.id = id;
	}

	public AttributeType(int id) {
		this.id = id;
	}

	public AttributeType(int id, int systemType) {
		this(id);
		this.systemType = systemType;
	}

	/** @return The system type: 14 for a custom attribute. */
	public int getSystemType() {
		return systemType;
	}

	public void setSystemType(int systemType) {
		this.systemType = systemType;
	}

	/** @return The name the type was given, else the name of its MIRAttributeType. */
	public String getDisplayName() {
		return displayName != null ? displayName : toString();
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getId() {
		return id;
	}

	/**
	 * The short overload widens to int, so both setters store into the same field.
	 */
	public void setId(short id) {
		this.id = id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof AttributeType && ((AttributeType)other).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	/** @return the name of the attribute type */
	@Override
	public String toString() {
		// Narrows the id to short first, so only ids from -32768 to 32767 are looked up unchanged;
		// 70000 becomes 4464.
		return MIRAttributeType.toString((short) id);
	}
}
