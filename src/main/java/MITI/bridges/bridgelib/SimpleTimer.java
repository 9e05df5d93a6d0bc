package MITI.bridges.bridgelib;

/**
 * Measures the milliseconds since it was started.
 */
public class SimpleTimer
{
	private long start = System.currentTimeMillis();

	public void start()
	{
		start = System.currentTimeMillis();
	}

	public long getElapsedTime()
	{
		return System.currentTimeMillis() - start;
	}
}
