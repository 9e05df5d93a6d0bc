/*
 * Wraps one short attribute type, set once by the constructor and only read afterwards.
 */
package MITI.server.services.common.mir;

/**
 * Names an attribute by its type.
 */
public class AttributeIdentifier {
	private short type;

	public AttributeIdentifier(short type) {
		this.type = type;
	}

	public short getType() {
		return type;
	}
}
