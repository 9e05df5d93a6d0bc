/*
 * Exposes the schedule service to Rhino scripts as four JavaScript functions that create, update,
 * delete and list scheduled script events. Each one first requires a connected session through
 * Util.assertConnected and reads its positional arguments through Util. It then forwards them,
 * with the session id, to the SessionContext's schedule service. Create and update both pass null
 * in the argument slot right after scheduleName.
 */
package MITI.server.rhino.commands;

import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.repository.Repository;
import MITI.server.services.schedule.ScheduledEvent;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class ScheduleCommands {

    /**
     * Runs once, at class initialization, and registers the four methods below under their own
     * names with RHNO as the message class.
     */
    static
    {
        Util.registerJavaScriptFunction(ScheduleCommands.class, "scheduleScript", RHNO.class);
        Util.registerJavaScriptFunction(ScheduleCommands.class, "updateScheduledScript", RHNO.class);
        Util.registerJavaScriptFunction(ScheduleCommands.class, "deleteScheduledScript", RHNO.class);
        Util.registerJavaScriptFunction(ScheduleCommands.class, "listScheduledEvents", RHNO.class);
    }

    /**
     * Takes scheduleName, scriptName and cron as required arguments 0 to 2, plus an optional
     * parent id at index 3. It returns the identifier that the schedule service gives the new
     * event.
     */
    public static ObjectIdentifier scheduleScript(Context cx, Scriptable scope, Object[] args, Function funObj) throws AuthenticationException, AuthorizationException, ServiceException
    {
        SessionContext context = Util.assertConnected(cx);
        String scheduleName = Util.getStringParameterValue(args, 0, "scheduleName", true);
        String scriptName = Util.getStringParameterValue(args, 1, "scriptName", true);
        String cron = Util.getStringParameterValue(args, 2, "cron", true);
        ObjectIdentifier operationParametersParentId = Util.getIdParameterValue(context, args, 3, false);
        // A parent equal to Repository.ROOT becomes null, so naming the root and giving no parent
        // reach the service the same way. Calling equals on ROOT lets a null parent pass through
        // unchanged.
        if(Repository.ROOT.equals(operationParametersParentId))
        {
            operationParametersParentId = null;
        }

        return context.getSchedule().scheduleScript(context.getSessionId(), scheduleName, null, scriptName, operationParametersParentId, cron);
    }

    /**
     * Takes the event id first, then the same three required strings and an optional parent id at
     * index 4. That parent id is passed on as resolved, with no root check.
     */
    public static void updateScheduledScript(Context cx, Scriptable scope, Object[] args, Function funObj) throws AuthenticationException, AuthorizationException, ServiceException
    {
        SessionContext context = Util.assertConnected(cx);
        ObjectIdentifier eventId = Util.getIdParameterValue(args, 0, "eventId", true);
        String scheduleName = Util.getStringParameterValue(args, 1, "scheduleName", true);
        String scriptName = Util.getStringParameterValue(args, 2, "scriptName", true);
        String cron = Util.getStringParameterValue(args, 3, "cron", true);
        ObjectIdentifier operationParametersParentId = Util.getIdParameterValue(context, args, 4, false);

        context.getSchedule().updateScheduledScript(context.getSessionId(), eventId, scheduleName, null, scriptName, operationParametersParentId, cron);
    }

    /**
     * Removes the event whose id is given as the single required argument.
     */
    public static void deleteScheduledScript(Context cx, Scriptable scope, Object[] args, Function funObj) throws AuthenticationException, AuthorizationException, ServiceException
    {
        SessionContext context = Util.assertConnected(cx);
        ObjectIdentifier eventId = Util.getIdParameterValue(args, 0, "eventId", true);

        context.getSchedule().deleteScheduledScript(context.getSessionId(), eventId);
    }

    public static ScheduledEvent[] listScheduledEvents(Context cx, Scriptable scope, Object[] args, Function funObj) throws AuthenticationException, AuthorizationException, ServiceException
    {
        SessionContext context = Util.assertConnected(cx);
        // The list covers the events that the schedule service returns for this session id.
        ScheduledEvent[] result = context.getSchedule().listScheduledEvents(context.getSessionId());

        // A null result skips printing and is returned as null. Otherwise each event's toString is
        // logged before the array is handed back to the script.
        if(result != null)
        {
            for (ScheduledEvent scheduledEvent : result)
            {
                RHNO.MSG_PRINT.log(scheduledEvent.toString());
            }
        }

        return result;
    }
}
