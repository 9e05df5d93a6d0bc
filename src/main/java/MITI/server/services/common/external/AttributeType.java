package MITI.server.services.common.external;

import MITI.sdk.MIRAttributeType;

/**
 * The type of an attribute of a metadata object: a MIRAttributeType value.
 */
public class AttributeType {

	private short id;

	public AttributeType() {
	}

	public AttributeType(short id) {
		this.id = id;
	}

	public short getId() {
		return id;
	}

	public void setId(short id) {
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
		return MIRAttributeType.toString(id);
	}
}
