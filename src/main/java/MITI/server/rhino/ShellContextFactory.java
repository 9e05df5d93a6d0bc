/*
 * Supplies Rhino with a SessionContext whenever it needs a new context, and holds three counters
 * of script problems that every context made by one factory shares. Each counter is a plain int
 * guarded by the factory's own lock, so reads, resets and increments from different threads never
 * lose an update.
 */
package MITI.server.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;

/**
 * Makes the {@link SessionContext}s that scripts run in, and keeps the counters of uncaught
 * exceptions, errors and warnings that all of its contexts share.
 */
public class ShellContextFactory extends ContextFactory
{
	private int uncaughtExceptionsCount = 0;
	private int errorsCount = 0;
	private int warningsCount = 0;

	@Override
	protected Context makeContext()
	{
		// Rhino calls this override whenever it makes a context, so every script run through this
		// factory gets a SessionContext.
		return new SessionContext();
	}

	public synchronized int getUncaughtExceptionsCount()
	{
		return uncaughtExceptionsCount;
	}

	public synchronized void setUncaughtExceptionsCount(int count)
	{
		uncaughtExceptionsCount = count;
	}

	public synchronized void incrementUncaughtExceptionsCount()
	{
		uncaughtExceptionsCount++;
	}

	public synchronized int getErrorsCount()
	{
		return errorsCount;
	}

	public synchronized void setErrorsCount(int count)
	{
		errorsCount = count;
	}

	public synchronized void incrementErrorsCount()
	{
		errorsCount++;
	}

	public synchronized int getWarningsCount()
	{
		return warningsCount;
	}

	public synchronized void setWarningsCount(int count)
	{
		warningsCount = count;
	}

	public synchronized void incrementWarningsCount()
	{
		warningsCount++;
	}
}
