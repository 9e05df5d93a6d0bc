/*
 * Collects events in memory under the object's lock, and getEvents hands out a copy so callers can
 * read it while logging goes on. Stack traces are dropped.
 */
package MITI.util.log;

import java.util.ArrayList;
import java.util.Collection;

import MITI.server.services.common.LogEvent;

/**
 * Keeps the events it receives until cleared.
 */
public class BufferedLogEventHandler extends LogEventHandler
{
	private ArrayList<LogEvent> events = new ArrayList<LogEvent>();

	@Override
	public synchronized void log(LogEvent event)
	{
		events.add(event);
	}

	@Override
	public void logStackTrace(String stackTrace)
	{
	}

	public synchronized Collection<LogEvent> getEvents()
	{
		// A copy, so later events or a clear do not change what the caller holds.
		return new ArrayList<LogEvent>(events);
	}

	public synchronized void clear()
	{
		events.clear();
	}
}
