/*
 * Exception of the log service: a ServiceException built with a message and, optionally, a cause.
 */
package MITI.server.services.log;

import MITI.server.services.common.ServiceException;

public class LogException extends ServiceException
{
	private static final long serialVersionUID = 1L;

	public LogException(String message)
	{
		super(message);
	}

	public LogException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
