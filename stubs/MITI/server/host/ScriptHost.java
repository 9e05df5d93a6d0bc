/*
 * Stand-in for the part of the metadata repository server that runs scripts (the server itself
 * is not part of this program): it makes the Rhino context factory of the scripting layer, opens
 * a SessionContext on the services, defines the functions the server gives its scripts
 * (getOperationObjectId, exit) and runs a script file in it.
 */
package MITI.server.host;

import MITI.server.rhino.ExitAction;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.ShellContextFactory;
import MITI.server.rhino.Util;
import MITI.server.rhino.commands.Commands;
import MITI.server.services.Services;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class ScriptHost
{
	private static final Map<SessionContext, ObjectIdentifier> operationObjects = new WeakHashMap<SessionContext, ObjectIdentifier>();

	/** @return The factory of the scripts' contexts, made global on first use. */
	public static synchronized ShellContextFactory factory()
	{
		if (!ContextFactory.hasExplicitGlobal())
			ContextFactory.initGlobal(new ShellContextFactory());
		return (ShellContextFactory) ContextFactory.getGlobal();
	}

	/**
	 * Runs a script file in a new session context on the services.
	 * @param session the session the script runs in, null to have it log in itself
	 * @param operationObject what getOperationObjectId returns, and the working folder
	 * @param exitAction what exit(code) does before it ends the script, or null
	 * @return the context once the script ended
	 */
	public static SessionContext run(Services services, SessionHandle session, ObjectIdentifier operationObject, File script, ExitAction exitAction) throws IOException
	{
		SessionContext cx = (SessionContext) factory().enterContext();
		try
		{
			Commands commands = new Commands(cx);
			Util.initContext(cx, commands);
			commands.defineFunctionProperties(new String[] { "getOperationObjectId", "exit" }, ScriptHost.class, ScriptableObject.DONTENUM);
			cx.init(session, operationObject, services);
			cx.setExitAction(exitAction);
			cx.setScriptFile(script);
			operationObjects.put(cx, operationObject);
			cx.call(commands, Util.loadFileScriptLines(script), script.getPath());
			return cx;
		}
		finally
		{
			Context.exit();
		}
	}

	public static ObjectIdentifier getOperationObjectId(Context cx, Scriptable thisObj, Object[] args, Function funObj)
	{
		return operationObjects.get(cx);
	}

	public static void exit(Context cx, Scriptable thisObj, Object[] args, Function funObj)
	{
		SessionContext ctx = (SessionContext) cx;
		ctx.setTerminated(true);
		if (ctx.getExitAction() != null)
			ctx.getExitAction().exit(Util.getIntParameterValue(args, 0, "code", false));
		throw new SessionContext.ScriptTerminationException();
	}
}
