/*
 * Names each new thread after its type and a counter that starts at 1. The atomic counter keeps
 * names unique when threads are made from several threads at once.
 */
package MITI.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the worker threads of a SimpleThreadPool, named after the pool's thread type
 * ("notify-1", "notify-2" ...).
 */
public class SimpleThreadFactory implements ThreadFactory
{
	private String threadType;
	private AtomicInteger count = new AtomicInteger();

	public SimpleThreadFactory(String threadType)
	{
		this.threadType = threadType;
	}

	@Override
	public Thread newThread(Runnable r)
	{
		// The thread is not started here, and it takes its daemon setting and priority from the
		// thread that creates it.
		return new Thread(r, threadType + "-" + count.incrementAndGet());
	}
}
