/*
 * Fixed-size pool with an unbounded queue. Before each task runs, the worker's log context gets a
 * new buffering SimpleThreadLogger over the logger captured when the pool was built. close shuts
 * the pool down and waits in 10-second steps.
 */
package MITI.util.thread;

import MITI.util.log.LogContext;
import MITI.util.log.MIRLogger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SimpleThreadPool extends ThreadPoolExecutor
{
	private MIRLogger mainLogger = MIRLogger.getLogger();
	
	public SimpleThreadPool(String threadType, int reposityThreadsLimit)
	{
		super(reposityThreadsLimit, // Core pool size.
			reposityThreadsLimit, // Maximum pool size.
			0, // Keep-alive time for threads above the core size.
			TimeUnit.MILLISECONDS, // Keep-alive time unit.
			new LinkedBlockingQueue<Runnable>(),
			new SimpleThreadFactory(threadType));
	}

	public void close()
	{
		if(!isShutdown())
			shutdown();
		
		if (!isTerminated())
		{
			try
			{
				while (!awaitTermination(10, TimeUnit.SECONDS))
				{
				}
			}
			catch (InterruptedException e)
			{
			}
		}
	}
	
	@Override
	protected void beforeExecute(Thread thread, Runnable r)
	{
		// A new logger per task keeps one task's buffered events separate from the next task's
		// events on the same thread.
		LogContext.getLogContext(thread).setLogger(new SimpleThreadLogger(mainLogger));
		super.beforeExecute(thread, r);
	}
}
