/*
 * Signals a failed service request. Because it is a RepositoryException, handlers of that type
 * catch it too.
 */
package MITI.server.services.common;

import MITI.server.services.repository.RepositoryException;

/**
 * A service request failed.
 */
public class ServiceException extends RepositoryException
{
	private static final long serialVersionUID = 1L;

	public ServiceException(String message)
	{
		super(message);
	}

	public ServiceException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
