/*
 * Checked exception that carries a message together with the failure that caused it.
 */
package MITI.server.events;

/**
 * A failure of an event's execution, with the service's failure as its cause.
 */
public class EventException extends Exception
{
	private static final long serialVersionUID = 1L;

	public EventException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
