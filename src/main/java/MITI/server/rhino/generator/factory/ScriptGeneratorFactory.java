package MITI.server.rhino.generator.factory;

import MITI.MIRException;
import MITI.server.rhino.generator.common.ScriptGenerator;
import MITI.server.services.Services;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * Abstract factory for creating ScriptGenerator objects.
 * 
 */
public abstract class ScriptGeneratorFactory {
	
	/** a session handle used by this factory */
	private SessionHandle session = null;
	/** a running services object */
	private Services services = null;
	
	/** boolean flag that indicates if system objects should be exported */
	private boolean exportSystemObjects = false;
	
	/**
	 * Creates new instance of ScriptGeneratorFactory.
	 * 
	 * @param session the session used by all generators created by this factory.
	 * @param services the services object used by all generators created by this factory.
	 * @param exportSystemObjects whether system objects should be exported.
	 */
	public ScriptGeneratorFactory(SessionHandle session, Services services, boolean exportSystemObjects) {
		// Every generator created by this factory shares this session and services object.
		// Generators reach the repository through getServices() and pass getSession() to each
		// call.
		this.session = session;
		this.services = services;
		this.exportSystemObjects =  exportSystemObjects;
	}
	
	/**
	 * Creates a new {@link ScriptGenerator} instance for the specified object id. If the specified object id doesn't have
	 * an associated {@link ScriptGenerator} then null will be returned.
	 * 
	 * @param objectId the object to generate a script for.
	 * @return a new {@link ScriptGenerator} instance for the specified object id. If the specified object id doesn't have
	 * an associated {@link ScriptGenerator} then null will be returned.
	 */
	public abstract ScriptGenerator createGenerator(ObjectIdentifier objectId) 
		throws MIRException, AuthenticationException, AuthorizationException, ServiceException;

	public SessionHandle getSession() {
		return session;
	}

	public Services getServices() {
		return services;
	}

	/**
	 * Subclasses check this flag to decide whether system objects such as users, groups and
	 * property types get generators.
	 */
	public boolean isExportSystemObjects() {
		return exportSystemObjects;
	}
}
