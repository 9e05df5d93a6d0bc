/*
 * Writes events and stack traces to a stream as text, flushing after each one so output appears at
 * once.
 */
package MITI.util.log;

import java.io.PrintStream;

import MITI.server.services.common.LogEvent;
import MITI.util.text.MessageLiteral;

/**
 * Prints each event as a line of text, its level name first.
 */
public class PrintStreamLogEventHandler extends LogEventHandler
{
	/**
	 * Indexed by the MessageLiteral level numbers, with an empty name at NONE.
	 */
	private static final String[] LEVELS = { "", "FATAL", "STATUS", "ERROR", "WARNING", "INFO", "DEBUG" };

	private PrintStream out;

	public PrintStreamLogEventHandler(PrintStream out)
	{
		this.out = out;
	}

	@Override
	public void log(LogEvent event)
	{
		int level = event.getLevel();
		// Levels outside 1 to 6, such as NONE or 7, print with no prefix; level 3 prints ERROR
		// followed by a space and the text.
		String name = level > MessageLiteral.NONE && level < LEVELS.length ? LEVELS[level] + " " : "";
		out.println(name + event.getText());
		out.flush();
	}

	@Override
	public void logStackTrace(String stackTrace)
	{
		out.println(stackTrace);
		out.flush();
	}
}
