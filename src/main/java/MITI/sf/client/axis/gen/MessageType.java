/*
 * Immutable logged message as the driver passes it: code, text, level, thread, stack trace and
 * time.
 */
package MITI.sf.client.axis.gen;

import java.util.Calendar;

/** A logged message: its code, text, level, thread, stack trace and time. */
public class MessageType {

	private final String code;
	private final String value;
	/**
	 * The level is kept as text; MimbDriver fills it with the decimal level number.
	 */
	private final MessageTypeType type;
	private final String threadId;
	private final String stackTrace;
	/**
	 * May be null; LoggerStreamLog then leaves the event's time untouched. get_value returns the
	 * text.
	 */
	private final Calendar timestamp;

	public MessageType(String code, String value, MessageTypeType type, String threadId, String stackTrace, Calendar timestamp) {
		this.code = code;
		this.value = value;
		this.type = type;
		this.threadId = threadId;
		this.stackTrace = stackTrace;
		this.timestamp = timestamp;
	}

	public String getCode() {
		return code;
	}

	public String get_value() {
		return value;
	}

	public MessageTypeType getType() {
		return type;
	}

	public String getThreadId() {
		return threadId;
	}

	public String getStackTrace() {
		return stackTrace;
	}

	public Calendar getTimestamp() {
		return timestamp;
	}
}
