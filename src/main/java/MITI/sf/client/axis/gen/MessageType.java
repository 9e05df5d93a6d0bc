package MITI.sf.client.axis.gen;

/** A logged message: its code and text. */
public class MessageType {

	private final String code;
	private final String value;

	public MessageType(String code, String value) {
		this.code = code;
		this.value = value;
	}

	public String getCode() {
		return code;
	}

	public String get_value() {
		return value;
	}
}
