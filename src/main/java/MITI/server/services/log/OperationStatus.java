/*
 * Status record returned by Log.getOperationStatus. It is built with the default constructor and
 * filled only through setters. It has no getters.
 */
package MITI.server.services.log;

import MITI.server.services.common.LogEvent;

/**
 * The status of an operation with a page of its log events.
 */
public class OperationStatus
{
	private int operationId;
	private short statusCode;
	/**
	 * The events that went with the status, set as a whole array.
	 */
	private LogEvent[] logEvents;
	/**
	 * Set through setThereMoreLogEvents next to logEvents, to tell whether more events remain past
	 * that array.
	 */
	private boolean thereMoreLogEvents;

	public void setOperationId(int operationId)
	{
		this.operationId = operationId;
	}

	public void setStatusCode(short statusCode)
	{
		this.statusCode = statusCode;
	}

	public void setLogEvents(LogEvent[] logEvents)
	{
		this.logEvents = logEvents;
	}

	public void setThereMoreLogEvents(boolean thereMoreLogEvents)
	{
		this.thereMoreLogEvents = thereMoreLogEvents;
	}
}
