/*
 * Extends the repository service with operations used inside the server: an existence check,
 * restoring a multi-model version into a folder, listing a version's connections, writing a raw
 * database attribute and creating a system custom attribute.
 */
package MITI.server.services.repository;

import MITI.sdk.MIRObject;
import MITI.server.services.common.external.Entity;
import MITI.server.services.repository.database.DbAttribute;

import java.io.File;
import java.util.Collection;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * The repository operations the server keeps for itself and its upgrade scripts.
 */
public interface RepositoryInternal extends Repository
{
	/**
	 * Takes only the object identifier and no session handle, unlike every other operation here.
	 */
	boolean exists(ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	Collection<MIRObject> restoreMultiModel(SessionHandle session, ObjectIdentifier versionId, File directory) throws AuthenticationException, AuthorizationException, ServiceException;

	Connection[] listConnections(SessionHandle session, ObjectIdentifier versionId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes the attribute in its database form, a type code and string value pair, not a typed
	 * value.
	 */
	void setAttribute(SessionHandle session, Entity entity, DbAttribute attribute) throws AuthenticationException, AuthorizationException, ServiceException;

	void createSystemCustomAttribute(SessionHandle session, String name, int entityType) throws AuthenticationException, AuthorizationException, ServiceException;

}
