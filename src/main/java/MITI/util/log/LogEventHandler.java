/*
 * Defines the two calls every sink receives: one per event, and one per stack trace text.
 */
package MITI.util.log;

import MITI.server.services.common.LogEvent;

/**
 * Receives the events a logger lets through.
 */
public abstract class LogEventHandler
{
	public abstract void log(LogEvent event);

	public abstract void logStackTrace(String stackTrace);
}
