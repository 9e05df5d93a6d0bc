/*
 * Exposes configuration-management operations to scripts. A static initializer registers seven
 * static methods under their own names. Each method takes a connected SessionContext from the
 * script Context, reads positional values out of args through Util, and forwards them with the
 * session id to session.getConfiguration() or session.getRepository(). The class keeps no state,
 * so Util.assertConnected must run before any other session access in every method.
 */
package MITI.server.rhino.commands;

import MITI.MIRException;
import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.LogEvent;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.common.mir.StitchingRule;
import MITI.server.services.configuration.AnotherVersionExistsException;
import MITI.server.services.repository.Repository;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * Module which implements JavaScript functions and others method for MIRRhino configuration.
 */
@SuppressWarnings("javadoc")
public class ConfigurationCommands
{
	/**
	 * Runs once at class initialization. Each string must match the name of a public static method
	 * below with the (Context, Scriptable, Object[], Function) signature, so renaming a method
	 * without updating its string breaks the pairing.
	 */
	static 
    {
    	Util.registerJavaScriptFunction(ConfigurationCommands.class, "createConfigurationVersion", RHNO.class);
    	Util.registerJavaScriptFunction(ConfigurationCommands.class, "copyConfigurationVersion", RHNO.class);
    	Util.registerJavaScriptFunction(ConfigurationCommands.class, "addToConfiguration", RHNO.class);
    	Util.registerJavaScriptFunction(ConfigurationCommands.class, "resolveConnection", RHNO.class);
    	Util.registerJavaScriptFunction(ConfigurationCommands.class, "listConfigurationVersions", RHNO.class);
    	Util.registerJavaScriptFunction(ConfigurationCommands.class, "createConfigurationFolder", RHNO.class);
		Util.registerJavaScriptFunction(ConfigurationCommands.class, "deleteConfigurationObject", RHNO.class);
    }

    public static ObjectIdentifier createConfigurationVersion(Context cx, Scriptable scope, Object[] args, Function thisObj) 
    	throws AuthenticationException, AuthorizationException, ServiceException
    {
		SessionContext session = Util.assertConnected(cx);
		String versionName = Util.getStringParameterValue(args, 0, "versionName", false);
		ObjectIdentifier folder = Util.getIdParameterValue(session, args, 1, false);
		
		// An absent or empty name is replaced with the current time as formatted by LogEvent, so
		// every new version gets a name even when the script supplies none.
		if(versionName == null || versionName.length() == 0)
		{
			versionName = LogEvent.formatLogEventTime(System.currentTimeMillis());
		}
		
		ObjectIdentifier version = session.getConfiguration().createConfigurationVersion(
			session.getSessionId(), folder, versionName, null);
		
		return version;
    }
    
    public static ObjectIdentifier copyConfigurationVersion(Context cx, Scriptable scope, Object[] args, Function thisObj) 
        	throws AuthenticationException, AuthorizationException, ServiceException
    {
		SessionContext session = Util.assertConnected(cx);
		String copyName = Util.getStringParameterValue(args, 0, "versionName", false);
		ObjectIdentifier folder = Util.getIdParameterValue(session, args, 1, false);
		
		// Same fallback as createConfigurationVersion: a missing or empty copy name becomes the
		// formatted current time.
		if(copyName == null || copyName.length() == 0)
		{
			copyName = LogEvent.formatLogEventTime(System.currentTimeMillis());
		}
		
		ObjectIdentifier copy = session.getConfiguration().copyConfigurationVersion(
			session.getSessionId(), folder, copyName, null);
		
		return copy;
    }

    public static void addToConfiguration(Context cx, Scriptable scope, Object[] args, Function thisObj) 
		throws AuthenticationException, AuthorizationException, ServiceException
	{
    	SessionContext session = Util.assertConnected(cx);

    	ObjectIdentifier object = Util.getIdParameterValue(session, args, 0, true);
    	ObjectIdentifier configuration = Util.getIdParameterValue(session, args, 1, false);
    	ObjectIdentifier version = null;
    	
    	// Argument 1 may name either a version or a configuration. When its model id equals the
    	// repository root's model id, it is the version and the configuration is resolved with
    	// getRootModelId. Otherwise it is the configuration and its version comes from
    	// getVersionId. Both values are needed because createFolderContent takes them together.
    	if(configuration.getModelId() == Repository.ROOT.getModelId())
    	{
    		version = configuration;
    		configuration = session.getRepository().getRootModelId(session.getSessionId(), version);
    	}
    	else
    	{
    		version = session.getRepository().getVersionId(session.getSessionId(), configuration);
    	}
    	
    	// if the version already contains the object, do nothing
    	Entity[] entities = session.getConfiguration().listVersions(session.getSessionId(), version);
    	// A null listing is treated like an empty one, so the method falls through to adding the
    	// object.
    	if(entities != null)
    	{
			for(Entity entity : entities)
			{
				// Matching relies on ObjectIdentifier.equals, so an object already listed under
				// the version returns early without touching the configuration.
				if(entity.getId().equals(object))
				{
					return;
				}
			}
    	}
    	
    	// Adding is tried first. When the service throws AnotherVersionExistsException,
    	// replaceVersions is called with a one-element array holding the object, so the object
    	// reaches the version either way.
    	try
    	{
    		session.getConfiguration().createFolderContent(session.getSessionId(), 
        											   version, 
        											   object, 
        											   configuration);
		}
    	catch(AnotherVersionExistsException e)
    	{
    		session.getConfiguration().replaceVersions(session.getSessionId(), 
        											   version, new ObjectIdentifier[] { object } );
    	}
	}
    
    public static void resolveConnection(Context cx, Scriptable scope, Object[] args, Function thisObj) 
			throws AuthenticationException, AuthorizationException, ServiceException
	{
    	SessionContext session = Util.assertConnected(cx);
    	ObjectIdentifier store = Util.getIdParameterValue(session, args, 0, true);
    	String defaultSchemaName = Util.getStringParameterValue(args, 1, "defaultSchemaName", false);
    	ObjectIdentifier sourceConfiguration = Util.getIdParameterValue(session, args, 2, false);
    	// The version is derived from the configuration argument rather than read from the script,
    	// and both are handed to setStoreInfo together with the store.
    	ObjectIdentifier sourceVersion = session.getRepository().getVersionId(
    		session.getSessionId(), sourceConfiguration);
    	
    	StitchingRule stitchingRules = null;

    	// A StitchingRule is built only for a non-empty default schema name; otherwise
    	// setStoreInfo receives null rules.
    	if(defaultSchemaName != null && defaultSchemaName.length() > 0)
    	{
    		stitchingRules = new StitchingRule();
    		stitchingRules.setDefaultSchema(defaultSchemaName);
    	}
    	
    	session.getConfiguration().setStoreInfo(session.getSessionId(), sourceVersion, 
    		sourceConfiguration, store, stitchingRules);
	}
    
	public static ObjectIdentifier[] listConfigurationVersions(Context cx, Scriptable scope, Object[] args, Function thisObj) 
		throws AuthenticationException, AuthorizationException, ServiceException
	{
		SessionContext session = Util.assertConnected(cx);
		ObjectIdentifier configuration = Util.getIdParameterValue(session, args, 0, true);
		
		Entity[] entities = session.getConfiguration().listVersions(session.getSessionId(), configuration);
		
		// A null listing from the service returns null to the script rather than an empty array.
		if(entities == null) 
		{
			return null;
		}
		
		List<ObjectIdentifier> list = new ArrayList<ObjectIdentifier>();

		for(Entity entity : entities)
		{
			list.add(entity.getId());
			// Each entity is also printed through the RHNO print message, so listing writes one
			// line per entity besides returning the ids.
			RHNO.MSG_PRINT.log(entity.toString());
		}
		
		return list.toArray(new ObjectIdentifier[list.size()]);
	}
	
	public static ObjectIdentifier createConfigurationFolder(Context cx, Scriptable scope, Object[] args, Function thisObj) 
			throws AuthenticationException, AuthorizationException, LicenseException, ServiceException, MIRException
	{
		SessionContext session = Util.assertConnected(cx);
		
		ObjectIdentifier version = Util.getIdParameterValue(session, args, 0, true);
		String name = Util.getStringParameterValue(args, 1, "name", true);
		ObjectIdentifier folder = Util.getIdParameterValue(session, args, 2, false);
		
		// For example, a version whose model id is 42 with no folder argument gets its folder
		// created under ObjectIdentifier(42, 1).
		if(folder == null)
		{
			folder = new ObjectIdentifier(version.getModelId(), 1); // default to object 1 of the version's model
		}
		
		 return session.getConfiguration().createFolder(
			 session.getSessionId(), version, name, folder, null);
	}
	
	public static void deleteConfigurationObject(Context cx, Scriptable scope, Object[] args, Function thisObj)
			throws AuthenticationException, AuthorizationException, MIRException, LicenseException, ServiceException
	{
		SessionContext session = Util.assertConnected(cx);
		
		ObjectIdentifier version = Util.getIdParameterValue(session, args, 0, true);
		ObjectIdentifier object = Util.getIdParameterValue(session, args, 1, true);
		// The single object is wrapped in a one-element array because delete takes an array of
		// identifiers.
		session.getConfiguration().delete(session.getSessionId(), version, new ObjectIdentifier[] { object });
	}
}
