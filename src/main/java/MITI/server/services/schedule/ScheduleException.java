/*
 * Service failure raised by scheduling, built from a message and optionally a cause.
 */
package MITI.server.services.schedule;

import MITI.server.services.common.ServiceException;

public class ScheduleException extends ServiceException
{
	private static final long serialVersionUID = 1L;

	public ScheduleException(String message)
	{
		super(message);
	}

	public ScheduleException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
