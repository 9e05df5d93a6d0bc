/*
 * A ServiceException subtype that callers can catch on its own. Both constructors pass the
 * message, and the cause when one is given, straight to ServiceException.
 */
package MITI.server.services.configuration;

import MITI.server.services.common.ServiceException;

public class AnotherVersionExistsException extends ServiceException
{
	private static final long serialVersionUID = 1L;

	public AnotherVersionExistsException(String message)
	{
		super(message);
	}

	public AnotherVersionExistsException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
