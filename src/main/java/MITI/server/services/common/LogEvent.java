/*
 * Carries one log message with its level, code and stack trace, and with the context it arose in:
 * time, thread, session, its own id and sequence number, the object and model it concerns, and its
 * parameters. It is Serializable, and every field has a serializable type. The no-argument
 * constructor relies on setters for everything, while the four-argument one sets only the message
 * fields.
 */
package MITI.server.services.common;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One logged message: its text, its level (see MessageLiteral), the id of the literal it came
 * from, and where and when it was logged.
 */
public class LogEvent implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String text;
	private int level;
	private String code;
	private String stackTrace;
	/**
	 * Defaults to the creation time in milliseconds, so an event carries a time even when setTime
	 * is never called.
	 */
	private long time = System.currentTimeMillis();
	private String threadId;
	private SessionHandle sessionId;
	private long id;
	private long sequenceNumber;
	private int logObjectId;
	private int logObjectModelId;
	private String[] parameters;

	public LogEvent()
	{
	}

	public LogEvent(String text, int level, String code, String stackTrace)
	{
		this.text = text;
		this.level = level;
		this.code = code;
		this.stackTrace = stackTrace;
	}

	/**
	 * A time in milliseconds as the log shows it, which also serves as a name stamp.
	 */
	public static String formatLogEventTime(long time)
	{
		// Makes a new SimpleDateFormat on each call because that class is not thread-safe. The
		// default time zone applies, so 0 gives "1970-01-01 00:00:00" only in UTC.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	/**
	 * Returns the same text as getText and toString.
	 */
	public String getMessage() { return text; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getStackTrace() { return stackTrace; }
	public void setStackTrace(String stackTrace) { this.stackTrace = stackTrace; }
	/** Keeps the printed stack trace of the exception. */
	public void setStackTrace(Throwable exception)
	{
		java.io.StringWriter text = new java.io.StringWriter();
		// Captures the full trace, causes included, just as printStackTrace writes it; a null
		// exception throws NullPointerException.
		exception.printStackTrace(new java.io.PrintWriter(text));
		this.stackTrace = text.toString();
	}
	public long getTime() { return time; }
	public void setTime(long time) { this.time = time; }
	public String getThreadId() { return threadId; }
	public void setThreadId(String threadId) { this.threadId = threadId; }
	public SessionHandle getSessionId() { return sessionId; }
	public void setSessionId(SessionHandle sessionId) { this.sessionId = sessionId; }
	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public long getSequenceNumber() { return sequenceNumber; }
	public void setSequenceNumber(long sequenceNumber) { this.sequenceNumber = sequenceNumber; }
	public int getLogObjectId() { return logObjectId; }
	public void setLogObjectId(int logObjectId) { this.logObjectId = logObjectId; }
	public int getLogObjectModelId() { return logObjectModelId; }
	public void setLogObjectModelId(int logObjectModelId) { this.logObjectModelId = logObjectModelId; }
	public String[] getParameters() { return parameters; }
	public void setParameters(String[] parameters) { this.parameters = parameters; }

	@Override
	public String toString()
	{
		return text;
	}
}
