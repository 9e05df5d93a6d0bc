/*
 * Pairs an attribute key with its text value. The key is either a short type, when name is null,
 * or a user property name.
 */
package MITI.server.services.common.mir;

/**
 * Value of one attribute of an object: a meta attribute type, or a user defined property name.
 */
public class AttributeValue {

	private short type;
	/**
	 * The name constructor leaves type at 0. ObjectDefinition.getAttributeValueValue skips every
	 * entry whose name is set, so such an entry is never found by type.
	 */
	private String name = null;
	private String value = "";

	public AttributeValue() {
	}

	public AttributeValue(short type, String value) {
		this.type = type;
		setValue(value);
	}

	public AttributeValue(String name, String value) {
		this.name = name;
		setValue(value);
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}

	/**
	 * @return the user defined property name, or null for a meta attribute.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Null is stored as "", and the field starts as "", so getValue never returns null.
	 */
	public void setValue(String value) {
		this.value = value == null ? "" : value;
	}
}
