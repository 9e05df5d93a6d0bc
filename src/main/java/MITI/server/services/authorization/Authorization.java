/*
 * Declares user, group and rights management for a session. Users and groups are created, changed,
 * listed and deleted; users join and leave groups; and security roles are granted and revoked on
 * objects for a grantee, which getGrantee resolves by identifier. The three can methods then
 * answer whether an object may be viewed, updated or managed.
 */
package MITI.server.services.authorization;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * Users, user groups and the rights they are granted on repository objects.
 */
public interface Authorization
{
	/**
	 * Takes the password already encoded rather than as plain text, and sets the external and
	 * disabled flags at creation.
	 */
	User createUser(SessionHandle session, String name, String encodedPassword, String fullName, String email, String description, String distinguishedName, boolean external, boolean disabled) throws AuthenticationException, AuthorizationException;

	/**
	 * Takes the changes as an array of AttributeValue rather than as a whole User.
	 */
	void updateUser(SessionHandle session, ObjectIdentifier userId, AttributeValue[] attributes) throws AuthenticationException, AuthorizationException;

	void deleteUser(SessionHandle session, ObjectIdentifier userId, ObjectIdentifier replacementId) throws AuthenticationException, AuthorizationException;

	/**
	 * includeExternal decides whether users created with the external flag are listed as well.
	 */
	User[] listUsers(SessionHandle session, boolean includeExternal) throws AuthenticationException, AuthorizationException;

	UserGroup createUserGroup(SessionHandle session, String name, String description, String distinguishedName, boolean businessUser, boolean external) throws AuthenticationException, AuthorizationException;

	void updateUserGroup(SessionHandle session, ObjectIdentifier groupId, AttributeValue[] attributes) throws AuthenticationException, AuthorizationException;

	void deleteUserGroup(SessionHandle session, ObjectIdentifier groupId) throws AuthenticationException, AuthorizationException;

	UserGroup[] listUserGroups(SessionHandle session) throws AuthenticationException, AuthorizationException;

	UserGroup[] listUserGroupsByUser(SessionHandle session, ObjectIdentifier userId) throws AuthenticationException, AuthorizationException, ServiceException;

	void addUserToGroup(SessionHandle session, ObjectIdentifier userId, ObjectIdentifier groupId) throws AuthenticationException, AuthorizationException;

	void removeUserFromGroup(SessionHandle session, ObjectIdentifier userId, ObjectIdentifier groupId) throws AuthenticationException, AuthorizationException;

	void setUserGroupDefaultConfiguration(SessionHandle session, ObjectIdentifier groupId, ObjectIdentifier configurationId) throws AuthenticationException, AuthorizationException, ServiceException;

	Grantee getGrantee(SessionHandle session, ObjectIdentifier granteeId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * role is a plain int code, and recursive asks for the grant to apply beneath objectId as
	 * well; revokeSecurityRole takes no such flag.
	 */
	void grantSecurityRole(SessionHandle session, ObjectIdentifier objectId, int role, ObjectIdentifier granteeId, boolean recursive) throws AuthenticationException, AuthorizationException, ServiceException;

	void revokeSecurityRole(SessionHandle session, ObjectIdentifier objectId, int role, ObjectIdentifier granteeId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * The three checks take the same arguments and differ only in the right asked for: view, then
	 * update, then manage.
	 */
	boolean canViewObject(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	boolean canUpdateObject(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	boolean canManageObject(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

}
