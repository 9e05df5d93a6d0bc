/*
 * Every read and write takes a SessionHandle and an int process id. Events can be paged by
 * position with getEventsPage, getEventsCount and getEventPosition, or by sequence number with
 * getNextEvents and getOperationStatus. The class is abstract, so subclasses decide where events
 * are kept.
 */
package MITI.server.services.log;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LogEvent;
import MITI.server.services.common.SessionHandle;

/**
 * The log service: the events logged by each process (an operation or a session), read back by
 * page or after a sequence number. A process is named by its id; a level keeps the events at or
 * below it (MessageLiteral levels).
 */
public abstract class Log
{
	/** @return The status of an operation and its events from a sequence number on. */
	public abstract OperationStatus getOperationStatus(SessionHandle handle, int operationId, int level, long fromSequenceNumber, int maxEvents, int timeout)
			throws AuthenticationException, AuthorizationException, LogException;

	/** Adds events to the log of a process. */
	public abstract void logEvents(SessionHandle handle, int process, LogEvent[] events) throws AuthenticationException, AuthorizationException, LogException;

	/** @return The events of a process at or below a level, from the start-th on, at most maxEvents. */
	public abstract LogEvent[] getEventsPage(SessionHandle handle, int process, int level, int start, int maxEvents)
			throws AuthenticationException, AuthorizationException, LogException;

	/** @return The events of a process at or below a level logged after a sequence number, at most maxEvents. */
	public abstract LogEvent[] getNextEvents(SessionHandle handle, int process, int level, long afterSequenceNumber, int maxEvents)
			throws AuthenticationException, AuthorizationException, LogException;

	/** @return The position among the events of a process of the one with a sequence number. */
	public abstract int getEventPosition(SessionHandle handle, int process, int level, long sequenceNumber)
			throws AuthenticationException, AuthorizationException, LogException;

	/** @return The number of events of a process at or below a level. */
	public abstract int getEventsCount(SessionHandle handle, int process, int level) throws AuthenticationException, AuthorizationException, LogException;

	/** Deletes the events of a process. */
	public abstract void purgeLogEvents(SessionHandle handle, int process) throws AuthenticationException, AuthorizationException, LogException;

	/**
	 * The only call with no SessionHandle; it declares neither AuthorizationException nor a
	 * process.
	 */
	public abstract void flush() throws LogException, AuthenticationException;

	/**
	 * from and to are long bounds of the period the statistics cover, one entry per session.
	 */
	public abstract SessionStatistics[] getUserStatistics(SessionHandle handle, long from, long to) throws AuthenticationException, AuthorizationException, LogException;

	/**
	 * Returns the object counts for one process as a single RepositoryObjectRecord.
	 */
	public abstract RepositoryObjectRecord getRepositoryObjectsStatistic(SessionHandle handle, int process)
			throws AuthenticationException, AuthorizationException, LogException;
}
