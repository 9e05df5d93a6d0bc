/*
 * Per-worker logger that buffers events in memory. flush copies them to the main logger, tagged
 * with the current thread's name, while holding the main logger's lock, so batches from different
 * threads don't interleave. It then clears the buffer.
 */
package MITI.util.thread;

import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

public class SimpleThreadLogger extends MIRLogger
{
	private MIRLogger mainLogger;
	private BufferedLogEventHandler handler = new BufferedLogEventHandler();

	public SimpleThreadLogger(MIRLogger mainLogger)
	{
		super(false);
		
		addHandler(handler);
		this.mainLogger = mainLogger;
	}
	
	MIRLogger getMainLogger()
	{
		return mainLogger;
	}

	public void flush()
	{
		String threadId = Thread.currentThread().getName();
		synchronized (mainLogger)
		{
			for(LogEvent event : handler.getEvents())
			{
				event.setThreadId(threadId);
				mainLogger.log(event);
			}
			
			handler.clear();
		}
	}
}
