/*
 * Exception of remote requests: a ServiceException with a message and, optionally, a cause.
 */
package MITI.server.services.remoterequest;

import MITI.server.services.common.ServiceException;

public class RemoteRequestException extends ServiceException
{
	private static final long serialVersionUID = 1L;

	public RemoteRequestException(String message)
	{
		super(message);
	}

	public RemoteRequestException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
