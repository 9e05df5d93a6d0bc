/*
 * Turns catalogue messages into LogEvent objects holding the filled text, the level, the literal's
 * id and an optional stack trace. It sends them either to the shared logger from
 * MIRLogger.getLogger or to a logger passed in. The level numbers index both LEVEL_NAMES and the
 * prefixes that PrintStreamLogEventHandler prints, so they must stay 0 to 6 in this order.
 */
package MITI.util.text;

import java.io.PrintWriter;
import java.io.StringWriter;

import MITI.server.services.common.LogEvent;
import MITI.util.log.MIRLogger;

/**
 * A message of a catalogue with its level. Lower levels are more severe; a logger passes the
 * events at or below its level.
 */
public class MessageLiteral extends TextLiteral
{
	public static final int NONE = 0;
	public static final int FATAL = 1;
	public static final int STATUS = 2;
	public static final int ERROR = 3;
	public static final int WARNING = 4;
	public static final int INFO = 5;
	public static final int DEBUG = 6;

	/**
	 * Indexed by level, so parseLevel can return the index it finds.
	 */
	private static final String[] LEVEL_NAMES = { "NONE", "FATAL", "STATUS", "ERROR", "WARNING", "INFO", "DEBUG" };

	private int level;

	public MessageLiteral(String id, int level, String text)
	{
		super(id, text);
		this.level = level;
	}

	public int getLevel() { return level; }

	/**
	 * The level of a name (NONE ... DEBUG, in any case, WARN for WARNING) or of its number; INFO
	 * when neither.
	 */
	public static int parseLevel(String name)
	{
		if (name != null)
		{
			String upper = name.trim().toUpperCase();
			// WARN is the only short alias accepted.
			if (upper.equals("WARN"))
				return WARNING;
			// Accepts a name or its number, e.g. error and 3 both give 3; anything else, such as
			// 9, falls through to INFO.
			for (int i = 0; i < LEVEL_NAMES.length; i++)
				if (LEVEL_NAMES[i].equals(upper) || String.valueOf(i).equals(upper))
					return i;
		}
		return INFO;
	}

	public LogEvent generateLogEvent(Throwable exception, Object... args)
	{
		String stackTrace = null;
		if (exception != null)
		{
			StringWriter writer = new StringWriter();
			// The full stack trace is kept as text inside the event.
			exception.printStackTrace(new PrintWriter(writer));
			stackTrace = writer.toString();
		}
		return new LogEvent(getMessage(args), level, getId(), stackTrace);
	}

	public void log(Object... args)
	{
		// Uses whatever logger MIRLogger.getLogger returns at the time of the call.
		MIRLogger.getLogger().log(generateLogEvent(null, args));
	}

	public void log(Throwable exception, Object... args)
	{
		MIRLogger.getLogger().log(generateLogEvent(exception, args));
	}

	public void log(MIRLogger logger, Object... args)
	{
		logger.log(generateLogEvent(null, args));
	}

	public void log(MIRLogger logger, Throwable exception, Object... args)
	{
		logger.log(generateLogEvent(exception, args));
	}
}
