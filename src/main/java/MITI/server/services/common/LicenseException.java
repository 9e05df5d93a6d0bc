/*
 * Signals a licence limit as a checked exception, with or without the exception that caused it.
 */
package MITI.server.services.common;

/**
 * The licence does not allow what was asked.
 */
public class LicenseException extends Exception
{
	private static final long serialVersionUID = 1L;

	public LicenseException(String message)
	{
		super(message);
	}

	public LicenseException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
