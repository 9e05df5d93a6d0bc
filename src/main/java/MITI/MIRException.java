/*
 * Checked exception of the metadata model; the constructor that takes only a cause copies the
 * cause's message, or has no message when the cause is null.
 */
package MITI;

/**
 * The checked exception of the metadata model and its bridges.
 */
public class MIRException extends Exception
{
	private static final long serialVersionUID = 1L;

	public MIRException()
	{
		super();
	}

	public MIRException(String message)
	{
		super(message);
	}

	public MIRException(Throwable cause)
	{
		super(cause == null ? null : cause.getMessage(), cause);
	}

	public MIRException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
