/*
 * Stand-in for the schedule service of the metadata repository server: scheduled scripts are
 * kept in memory. The server runs a schedule when its time comes; here run(eventId) does it, and
 * raises the UserDefinedScriptEvent the server raises, which starts the script as an operation.
 */
package MITI.server.host;

import MITI.server.events.EventException;
import MITI.server.events.UserDefinedScriptEvent;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.schedule.ScheduleException;
import MITI.server.services.schedule.ScheduledEvent;
import MITI.server.services.schedule.internal.ScheduleInternal;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class StandInSchedule implements ScheduleInternal
{
	/** The event the server raises when a scheduled script is due. */
	private static class ScheduledScriptEvent extends UserDefinedScriptEvent
	{
		ScheduledScriptEvent(SessionHandle session, ObjectIdentifier objectId, String scriptName)
		{
			super(session, objectId, scriptName);
		}

		@Override
		protected String getOperationType()
		{
			return "Scheduled";
		}
	}

	private final StandInServer server;
	private final Map<ObjectIdentifier, ScheduledEvent> events = new TreeMap<ObjectIdentifier, ScheduledEvent>();
	private int lastId = 0;

	StandInSchedule(StandInServer server)
	{
		this.server = server;
	}

	private ScheduledEvent event(ObjectIdentifier eventId) throws ScheduleException
	{
		ScheduledEvent event = events.get(eventId);
		if (event == null)
			throw new ScheduleException("The scheduled event " + eventId + " does not exist");
		return event;
	}

	@Override
	public synchronized ObjectIdentifier scheduleScript(SessionHandle session, String name, String description, String scriptName, ObjectIdentifier objectId, String cron)
			throws AuthenticationException
	{
		server.check(session);
		ObjectIdentifier id = new ObjectIdentifier(-1, ++lastId);
		events.put(id, new ScheduledEvent(id, name, scriptName, objectId, cron));
		return id;
	}

	@Override
	public synchronized void updateScheduledScript(SessionHandle session, ObjectIdentifier eventId, String name, String description, String scriptName,
			ObjectIdentifier objectId, String cron) throws AuthenticationException, ScheduleException
	{
		server.check(session);
		event(eventId);
		events.put(eventId, new ScheduledEvent(eventId, name, scriptName, objectId, cron));
	}

	@Override
	public synchronized void deleteScheduledScript(SessionHandle session, ObjectIdentifier eventId) throws AuthenticationException, ScheduleException
	{
		server.check(session);
		events.remove(event(eventId).getId());
	}

	@Override
	public synchronized ScheduledEvent[] listScheduledEvents(SessionHandle session) throws AuthenticationException
	{
		server.check(session);
		return events.values().toArray(new ScheduledEvent[events.size()]);
	}

	@Override
	public synchronized void deleteAllSchedules(ObjectDefinition objectId)
	{
		events.values().removeIf(event -> objectId.equals(event.getObjectId()));
	}

	/**
	 * Runs a scheduled script now, in the given session.
	 * @return the id of the operation the script runs in
	 */
	public int run(SessionHandle session, ObjectIdentifier eventId) throws ServiceException, EventException
	{
		ScheduledEvent event;
		synchronized (this)
		{
			event = event(eventId);
		}
		return new ScheduledScriptEvent(session, event.getObjectId(), event.getScriptName()).execute(server.services());
	}
}
