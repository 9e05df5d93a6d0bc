/*
 * Exception declared only by Operation.startUserDefinedScript, a ServiceException with a message
 * and, optionally, a cause.
 */
package MITI.server.services.operation;

import MITI.server.services.common.ServiceException;

public class ScriptDoesNotExistException extends ServiceException
{
	private static final long serialVersionUID = 1L;

	public ScriptDoesNotExistException(String message)
	{
		super(message);
	}

	public ScriptDoesNotExistException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
