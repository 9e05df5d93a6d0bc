package MITI.server.services.schedule.internal;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.schedule.Schedule;
import MITI.server.services.schedule.ScheduleException;

/**
 * The schedule operations the server runs itself, outside any session.
 */
public interface ScheduleInternal extends Schedule
{
	/** Drops the schedules of an object that was deleted. */
	void deleteAllSchedules(ObjectDefinition objectId) throws AuthenticationException, AuthorizationException, ScheduleException;

}
