package MITI.server.services.common.external;

/**
 * The value of one attribute of a metadata object.
 */
public class Attribute {

	private AttributeType attributeType;
	private String value = "";

	public Attribute(AttributeType attributeType, String value) {
		this.attributeType = attributeType;
		this.value = value;
	}

	public AttributeType getAttributeType() {
		return attributeType;
	}

	public String getValue() {
		return value;
	}
}
