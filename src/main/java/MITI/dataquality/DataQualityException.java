/*
 * A checked exception carrying only a message, thrown by MIRDataProfiler.
 */
package MITI.dataquality;

/**
 * A failure while profiling data.
 */
public class DataQualityException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DataQualityException(String message)
	{
		super(message);
	}
}
