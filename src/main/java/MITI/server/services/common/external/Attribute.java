/*
 * Holds one value of an attribute type for an object, with a position that orders several values
 * of the same type. Entity stores these values and looks them up by type.
 */
package MITI.server.services.common.external;

/**
 * The value of one attribute of a metadata object.
 */
public class Attribute {

	private AttributeType attributeType;
	private String value = "";
	private int position = 0;

	public Attribute(AttributeType attributeType, String value) {
		this.attributeType = attributeType;
		// The "" default is overwritten here, so a null value passed in stays null.
		this.value = value;
	}

	public Attribute(AttributeType attributeType, String value, int position) {
		this(attributeType, value);
		this.position = position;
	}

	public Attribute(int attributeType, String value) {
		// Wraps a bare type id in an AttributeType with system type 0.
		this(new AttributeType(attributeType), value);
	}

	public AttributeType getType() {
		return attributeType;
	}

	public AttributeType getAttributeType() {
		return attributeType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** @return The position of the value among the values of its type. */
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
