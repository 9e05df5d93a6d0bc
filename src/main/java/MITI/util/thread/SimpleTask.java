package MITI.util.thread;

import MITI.util.log.MIRLogger;

import java.util.concurrent.Callable;

public abstract class SimpleTask implements Callable<Boolean>
{
	protected Exception exception;
	protected Boolean success = true;
	protected MIRLogger logger;
	protected boolean bufferedLog = true;
	
	public boolean isSuccessful()	{	return success;		}
	public Exception getException()	{	return exception;	}
	
	/**
	 * The returned value becomes both the result of call and the value reported by isSuccessful.
	 */
	abstract protected Boolean internalCall();

	/**
	 * False lets a task run on a worker thread log straight to the main logger, event by event,
	 * instead of buffering its events until it ends.
	 */
	public void useBufferedLog(boolean bufferedLog)
	{
		this.bufferedLog = bufferedLog;
	}
	
	@Override
	public Boolean call() 
	{
		logger = MIRLogger.getLogger(); // Get context logger.
		if(!bufferedLog && logger instanceof SimpleThreadLogger)
			logger = ((SimpleThreadLogger)logger).getMainLogger();
		try
		{
			success = internalCall();
		}
		finally
		{
			// Buffered log events reach the main logger only here, after the whole task has run or thrown.
			if(logger instanceof SimpleThreadLogger)
				((SimpleThreadLogger)logger).flush();
		}
		
		return success;
	}

}
