/*
 * Signals failed authentication, with an optional cause. It is a checked exception, so the service
 * interfaces declare it.
 */
package MITI.server.services.common;

/**
 * The caller's identity could not be established (no session, wrong user or password).
 */
public class AuthenticationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public AuthenticationException(String message)
	{
		super(message);
	}

	public AuthenticationException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
