/*
 * Exposes data mapping functions to server-side scripts, registering three names in its static
 * initializer. Only listMappingConnections reaches a service: it resolves the session context and
 * asks the data mapping service for model versions. The two content creators return immediately
 * without reading their arguments.
 */
package MITI.server.rhino.commands;

import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.mapping.MappingDesignModelVersion;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * JavaScript functions for server-side scripting on Data Mappings.
 */
public class MappingCommands 
{	
	/**
	 * Runs at class initialization; both content creators are registered like the listing
	 * function, so scripts can call them.
	 */
	static
	{
		Util.registerJavaScriptFunction(MappingCommands.class, "listMappingConnections", RHNO.class);
		Util.registerJavaScriptFunction(MappingCommands.class, "createLogicalDataMappingContent", RHNO.class);
		Util.registerJavaScriptFunction(MappingCommands.class, "createPhysicalDataMappingContent", RHNO.class);
	}
		
	/**
	 * Argument 0 is read as a model version identifier with the flag false, and null is passed as
	 * the service's last argument. The data mapping service is reached through getServices()
	 * rather than a direct session getter, and its array is returned to the script unchanged.
	 */
	public static MappingDesignModelVersion[] listMappingConnections(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, ServiceException 
	{
		SessionContext sessionContext = Util.assertConnected(context);
		ObjectIdentifier modelVersionId = Util.getIdParameterValue(sessionContext, parameterValues, 0, false);
		return sessionContext.getServices().getDataMapping().getModelVersions(sessionContext.getSessionId(), modelVersionId, null);
	}

	/**
	 * Placeholder for creating a logical data mapping; always returns null.
	 */
	public static ObjectIdentifier createLogicalDataMappingContent(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, LicenseException, ServiceException 
	{
		// No Util.assertConnected call comes first, so scripts get null here whether or not a
		// session is connected.
		return null;
	}

    /**
     * Placeholder for creating a physical data mapping; always returns null.
     */
	public static ObjectIdentifier createPhysicalDataMappingContent(Context context, Scriptable scope, Object[] parameterValues, Function function) throws AuthenticationException, AuthorizationException, LicenseException, ServiceException 
	{
		// Like the logical variant, this skips the connection check and ignores every argument.
		return null;
	}
}
