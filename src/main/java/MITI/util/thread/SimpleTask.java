package MITI.util.thread;

import MITI.util.log.MIRLogger;

import java.util.concurrent.Callable;

public abstract class SimpleTask implements Callable<Boolean>
{
	protected Exception exception;
	protected Boolean success = true;
	protected MIRLogger logger;
	
	public boolean isSuccessful()	{	return success;		}
	public Exception getException()	{	return exception;	}
	
	/**
	 * The returned value becomes both the result of call and the value reported by isSuccessful.
	 */
	abstract protected Boolean internalCall();
	
	@Override
	public Boolean call() 
	{
		logger = MIRLogger.getLogger(); // Get context logger.
		success = internalCall();
		// Buffered log events reach the main logger only here, after the whole task has run.
		if(logger instanceof SimpleThreadLogger)
			((SimpleThreadLogger)logger).flush();
		
		return success;
	}

}
