/*
 * Stand-in for the log service of the metadata repository server: the events each process (an
 * operation, by its id) logged, kept in memory with a sequence number.
 */
package MITI.server.host;

import MITI.server.services.common.LogEvent;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.log.Log;
import MITI.server.services.log.LogException;
import MITI.server.services.log.OperationStatus;
import MITI.server.services.log.RepositoryObjectRecord;
import MITI.server.services.log.SessionStatistics;
import MITI.util.log.LogEventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StandInLog extends Log
{
	private final Map<Integer, List<LogEvent>> processes = new TreeMap<Integer, List<LogEvent>>();
	private long lastSequenceNumber = 0;

	/** @return A handler that adds what a logger logs to the events of a process. */
	LogEventHandler handler(final int process)
	{
		return new LogEventHandler()
		{
			@Override
			public void log(LogEvent event)
			{
				add(process, event);
			}

			@Override
			public void logStackTrace(String stackTrace)
			{
			}
		};
	}

	synchronized void add(int process, LogEvent event)
	{
		event.setSequenceNumber(++lastSequenceNumber);
		event.setId(event.getSequenceNumber());
		processes.computeIfAbsent(process, p -> new ArrayList<LogEvent>()).add(event);
	}

	private synchronized List<LogEvent> events(int process, int level)
	{
		List<LogEvent> events = new ArrayList<LogEvent>();
		for (LogEvent event : processes.getOrDefault(process, new ArrayList<LogEvent>()))
			if (event.getLevel() <= level)
				events.add(event);
		return events;
	}

	@Override
	public OperationStatus getOperationStatus(SessionHandle handle, int operationId, int level, long fromSequenceNumber, int maxEvents, int timeout) throws LogException
	{
		throw new LogException("The log stand-in does not report operation statuses: ask the operation service");
	}

	@Override
	public void logEvents(SessionHandle handle, int process, LogEvent[] events)
	{
		for (LogEvent event : events)
			add(process, event);
	}

	@Override
	public LogEvent[] getEventsPage(SessionHandle handle, int process, int level, int start, int maxEvents)
	{
		List<LogEvent> events = events(process, level);
		events = events.subList(Math.min(start, events.size()), Math.min(start + maxEvents, events.size()));
		return events.toArray(new LogEvent[events.size()]);
	}

	@Override
	public LogEvent[] getNextEvents(SessionHandle handle, int process, int level, long afterSequenceNumber, int maxEvents)
	{
		List<LogEvent> next = new ArrayList<LogEvent>();
		for (LogEvent event : events(process, level))
			if (event.getSequenceNumber() > afterSequenceNumber && next.size() < maxEvents)
				next.add(event);
		return next.toArray(new LogEvent[next.size()]);
	}

	@Override
	public int getEventPosition(SessionHandle handle, int process, int level, long sequenceNumber)
	{
		List<LogEvent> events = events(process, level);
		for (int i = 0; i < events.size(); i++)
			if (events.get(i).getSequenceNumber() == sequenceNumber)
				return i;
		return -1;
	}

	@Override
	public int getEventsCount(SessionHandle handle, int process, int level)
	{
		return events(process, level).size();
	}

	@Override
	public synchronized void purgeLogEvents(SessionHandle handle, int process)
	{
		processes.remove(process);
	}

	@Override
	public void flush()
	{
	}

	@Override
	public SessionStatistics[] getUserStatistics(SessionHandle handle, long from, long to) throws LogException
	{
		throw new LogException("The log stand-in keeps no user statistics");
	}

	@Override
	public RepositoryObjectRecord getRepositoryObjectsStatistic(SessionHandle handle, int process) throws LogException
	{
		throw new LogException("The log stand-in keeps no object statistics");
	}
}
