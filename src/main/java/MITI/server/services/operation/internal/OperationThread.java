/*
 * A Thread that carries an abort flag. requestAbort only sets the flag, so the running code must
 * poll isAbortRequested to stop.
 */
package MITI.server.services.operation.internal;

/**
 * The thread an operation runs in; aborting the operation sets its abort flag.
 */
public class OperationThread extends Thread
{
	/**
	 * volatile so that a flag set by one thread is seen by the thread that polls it.
	 */
	private volatile boolean abortRequested = false;

	public OperationThread(Runnable operation, String name)
	{
		super(operation, name);
	}

	public boolean isAbortRequested()
	{
		return abortRequested;
	}

	public void requestAbort()
	{
		abortRequested = true;
	}
}
