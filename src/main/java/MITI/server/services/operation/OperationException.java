/*
 * Exception of the operation service: a ServiceException with a message and, optionally, a cause.
 * Every Operation method declares it.
 */
package MITI.server.services.operation;

import MITI.server.services.common.ServiceException;

public class OperationException extends ServiceException
{
	private static final long serialVersionUID = 1L;

	public OperationException(String message)
	{
		super(message);
	}

	public OperationException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
