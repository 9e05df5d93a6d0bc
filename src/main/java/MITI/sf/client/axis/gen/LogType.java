/*
 * Immutable holder of the message array of one request's log.
 */
package MITI.sf.client.axis.gen;

/** The messages a request logged. */
public class LogType {

	private final MessageType[] message;

	public LogType(MessageType[] message) {
		this.message = message;
	}

	public MessageType[] getMessage() {
		return message;
	}
}
