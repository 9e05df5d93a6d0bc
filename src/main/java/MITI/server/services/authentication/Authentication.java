/*
 * Declares the session lifecycle: loginEncrypted yields the SessionHandle that logout and the
 * operation methods then take. Operations are named by an int id within a session.
 */
package MITI.server.services.authentication;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.common.mir.SessionInfo;

/**
 * Opens and closes sessions, and keeps the operation sessions run on objects.
 */
public interface Authentication
{
	/** Opens a session for a user whose password is given encrypted with MITI.util.Encryption, as hex. */
	SessionHandle loginEncrypted(String userName, String encryptedPassword, String clientId, boolean force) throws AuthenticationException;

	/**
	 * Declares only AuthenticationException, unlike the operation methods, which also declare
	 * ServiceException.
	 */
	void logout(SessionHandle session) throws AuthenticationException;

	void updateOperationStatus(SessionHandle session, int operationId, short status) throws AuthenticationException, ServiceException;

	/**
	 * Returns the identifier of the object that the given operation belongs to.
	 */
	ObjectIdentifier getOperationObject(SessionHandle session, int operationId) throws AuthenticationException, ServiceException;

	/**
	 * Filters by operation types and by object identifiers; both are arrays, so several of each
	 * can be asked for in one call.
	 */
	SessionInfo[] listOperationSessions(SessionHandle session, String[] types, ObjectIdentifier[] objectIds) throws AuthenticationException, AuthorizationException, ServiceException;

}
