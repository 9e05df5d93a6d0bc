/*
 * Gives server-side scripts read access to the server log and audit trail, and a way to purge the
 * log events of a process. Each function resolves the connected SessionContext first, reads
 * positional arguments through Util, and calls the log or audit service with the session id.
 */
package MITI.server.rhino.commands;

import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.services.audit.AuditEvent;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LogEvent;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.filters.Page;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.log.LogException;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.parsers.ParserConfigurationException;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.xml.sax.SAXException;

/**
 * JavaScript functions for checking server log and audit trail.
 */
public class LogCommands 
{
	/**
	 * Registers the three log functions by their method names when the class initializes.
	 */
	static
	{
		Util.registerJavaScriptFunction(LogCommands.class, "getLogEvents", RHNO.class);
		Util.registerJavaScriptFunction(LogCommands.class, "purgeLogEvents", RHNO.class);
		Util.registerJavaScriptFunction(LogCommands.class, "getAuditEvents", RHNO.class);
	}
	
	/**
	 * Script arguments are process id (labelled sessionId), level, start index and page size. A
	 * level of zero or less becomes MessageLiteral.DEBUG and a page size of zero or less becomes
	 * 1000, so getLogEvents(42, 0, 0, 0) asks for up to 1000 DEBUG events of process 42 starting
	 * at 0.
	 */
	public static LogEvent[] getLogEvents(Context context, Scriptable scope, Object[] parameterValues, Function function) throws IOException, ParserConfigurationException, SAXException, LogException, AuthenticationException, AuthorizationException 
	{
		SessionContext sessionContext = Util.assertConnected(context);
		int process = Util.getIntParameterValue(parameterValues, 0, "sessionId", true);
		int level = Util.getIntParameterValue(parameterValues, 1, "level", false);
		if (level <= 0) 
			level = MessageLiteral.DEBUG;
			
		int startNum = Util.getIntParameterValue(parameterValues, 2, "startNum", false);
		int maxEvents = Util.getIntParameterValue(parameterValues, 3, "maxEvents", false);
		if (maxEvents <= 0) 
			maxEvents = 1000; 
			
		LogEvent eventsPage[] = sessionContext.getLog().getEventsPage(sessionContext.getSessionId(), process, level, startNum, maxEvents);
		// A null page is returned to the script as is; otherwise each event is stamped with the
		// caller's session id and passed to MIRLogger.getLogger(), and the stamp also shows on the
		// returned objects, since they are the same instances.
		if (eventsPage != null)
		{ 
			for (LogEvent list: eventsPage)
			{ 
				list.setSessionId(sessionContext.getSessionId());
				MIRLogger.getLogger().log(list);
			}
		}

		return eventsPage;
	}
	
	/**
	 * Purges events of the process given as argument 0 through the log service.
	 */
	public static void purgeLogEvents(Context context, Scriptable scope, Object[] parameterValues, Function function) throws IOException, ParserConfigurationException, SAXException, LogException, AuthenticationException, AuthorizationException 
	{
		SessionContext sessionContext = Util.assertConnected(context);
		int process = Util.getIntParameterValue(parameterValues, 0, "sessionId", true);
		sessionContext.getLog().purgeLogEvents(sessionContext.getSessionId(), process);
	}

	public static AuditEvent[] getAuditEvents(Context context, Scriptable scope, Object[] parameterValues, Function function) throws IOException, ParserConfigurationException, SAXException, LogException, AuthenticationException, AuthorizationException, ServiceException 
	{
		SessionContext sessionContext = Util.assertConnected(context);
		// Only indexes 1, 4 and 5 of the script arguments are read; index 1 sets the length given
		// to Page along with 0 and 1.
		int length = Util.getIntParameterValue(parameterValues, 1, "maxEvents", true);
		
		ArrayList<ObjectIdentifier> objectIds = new ArrayList<ObjectIdentifier>();
		// Object ids and then user ids are each wrapped as ObjectIdentifier with -1 as the first
		// argument and appended to one shared list.
		int[] objects = Util.getIntArray(sessionContext, parameterValues, 4, true, "objectIds", Integer.class, false);
		if (objects != null) 
			for (int i = 0; i < objects.length; i++) 
				objectIds.add(new ObjectIdentifier(-1, objects[i]));
		
		int users[] = Util.getIntArray(sessionContext, parameterValues, 5, true, "userIds", Integer.class, false);
		if (users != null)
			for (int i = 0; i < users.length; i++) 
				objectIds.add(new ObjectIdentifier(-1, users[i]));
		
		// Only the first collected identifier is sent, or null when neither array yields any; for
		// example objectIds [7, 9] and userIds [3] query with the identifier built from 7.
		Collection<AuditEvent> auditEvents = sessionContext.getAudit().listAuditEvents(sessionContext.getSessionId(), objectIds.isEmpty() ? null : objectIds.get(0), new Page(length,0,1));
		return auditEvents.toArray(new AuditEvent[auditEvents.size()]);
	}
}
