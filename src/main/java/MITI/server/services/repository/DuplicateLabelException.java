/*
 * Exception declared by Repository.addLabel: a ServiceException with a message and, optionally, a
 * cause.
 */
package MITI.server.services.repository;

import MITI.server.services.common.ServiceException;

public class DuplicateLabelException extends ServiceException
{
	private static final long serialVersionUID = 1L;

	public DuplicateLabelException(String message)
	{
		super(message);
	}

	public DuplicateLabelException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
