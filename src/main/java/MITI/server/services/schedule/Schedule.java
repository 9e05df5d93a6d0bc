/*
 * Session-based service for scheduled script runs: creating one for a script, an object and a cron
 * string, changing or deleting one by its event identifier, and listing them. Every operation
 * needs a session and reports authentication, authorization and other service failures as separate
 * checked exceptions.
 */
package MITI.server.services.schedule;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * Schedules scripts to run on cron expressions.
 */
public interface Schedule
{
	ObjectIdentifier scheduleScript(SessionHandle session, String name, String description, String scriptName, ObjectIdentifier objectId, String cron) throws AuthenticationException, AuthorizationException, ServiceException;

	void updateScheduledScript(SessionHandle session, ObjectIdentifier eventId, String name, String description, String scriptName, ObjectIdentifier objectId, String cron) throws AuthenticationException, AuthorizationException, ServiceException;

	void deleteScheduledScript(SessionHandle session, ObjectIdentifier eventId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes no filter, only the session.
	 */
	ScheduledEvent[] listScheduledEvents(SessionHandle session) throws AuthenticationException, AuthorizationException, ServiceException;

}
