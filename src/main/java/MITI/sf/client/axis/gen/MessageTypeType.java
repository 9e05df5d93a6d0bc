/*
 * Wraps a message level as text; getValue and toString both give that text unchanged.
 */
package MITI.sf.client.axis.gen;

/** The level of a logged message, by its name or number, as MessageLiteral.parseLevel reads it. */
public class MessageTypeType {

	private final String value;

	public MessageTypeType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}
}
