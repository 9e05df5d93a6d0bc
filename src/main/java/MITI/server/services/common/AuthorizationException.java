/*
 * Signals a refused request as a checked exception with an optional cause, kept apart from failed
 * authentication.
 */
package MITI.server.services.common;

/**
 * The caller is known but may not do what it asked.
 */
public class AuthorizationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public AuthorizationException(String message)
	{
		super(message);
	}

	public AuthorizationException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
