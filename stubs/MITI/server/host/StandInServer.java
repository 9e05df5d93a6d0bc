/*
 * Stand-in for the metadata repository server that hosts the scripting layer (MITI.server.rhino)
 * and is not part of this program: it builds the Services the server hands to its scripts from
 * in-memory stand-ins (repository, glossary, log, operations, schedule ...), and itself keeps the
 * users, user groups, sessions and rights (authentication and authorization) and the audit trail.
 * Members that no caller uses refuse with a ServiceException.
 */
package MITI.server.host;

import MITI.sdk.MIRElementType;
import MITI.server.services.Services;
import MITI.server.services.audit.Audit;
import MITI.server.services.audit.AuditEvent;
import MITI.server.services.authentication.Authentication;
import MITI.server.services.authentication.util.PasswordEncoder;
import MITI.server.services.authorization.Authorization;
import MITI.server.services.authorization.Grantee;
import MITI.server.services.authorization.User;
import MITI.server.services.authorization.UserGroup;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.filters.Page;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.common.mir.SessionInfo;
import MITI.util.Encryption;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class StandInServer implements Authentication, Authorization, Audit
{
	private static final short USER_NAME = 174, USER_FULL_NAME = 1, USER_EMAIL = 2, USER_DESCRIPTION = 65;

	private final Services services = new Services();
	private final StandInRepository repository = new StandInRepository(this);
	private final Map<SessionHandle, ObjectIdentifier> sessions = new LinkedHashMap<SessionHandle, ObjectIdentifier>();
	private final Map<ObjectIdentifier, StandInRepository.Node> users = new LinkedHashMap<ObjectIdentifier, StandInRepository.Node>();
	private final Map<ObjectIdentifier, String> passwords = new LinkedHashMap<ObjectIdentifier, String>();
	private final Map<ObjectIdentifier, StandInRepository.Node> groups = new LinkedHashMap<ObjectIdentifier, StandInRepository.Node>();
	private final Map<ObjectIdentifier, Set<ObjectIdentifier>> members = new LinkedHashMap<ObjectIdentifier, Set<ObjectIdentifier>>();
	private final Map<ObjectIdentifier, ObjectIdentifier> defaultConfigurations = new LinkedHashMap<ObjectIdentifier, ObjectIdentifier>();
	private final List<AuditEvent> audit = new ArrayList<AuditEvent>();
	private final List<ObjectIdentifier> auditObjects = new ArrayList<ObjectIdentifier>();
	private final StandInRepository.Node system;

	/**
	 * A server whose only user is the administrator, with the given password.
	 */
	public StandInServer(String administratorPassword)
	{
		system = new StandInRepository.Node();
		system.name = "Security";
		StandInOperation operation = new StandInOperation(this);
		StandInGlossary glossary = new StandInGlossary(this);
		StandInServices others = new StandInServices(this);
		services.setRepository(repository);
		services.setAuthentication(this);
		services.setAuthorization(this);
		services.setAudit(this);
		services.setLog(operation.getLog());
		services.setOperation(operation);
		services.setIntegrationServer(operation);
		services.setSchedule(new StandInSchedule(this));
		services.setGlossary(glossary);
		services.setBusinessView(glossary);
		services.setConfiguration(others);
		services.setDocumenter(others);
		services.setPhysicalDataModel(others);
		services.setDataPreview(others);
		services.setDataMapping(others);
		services.setSearch(others);
		ObjectIdentifier administrator = addUser("Administrator", PasswordEncoder.encodePassword(administratorPassword), "", "", "");
		ObjectIdentifier administrators = addGroup("Administrators", "");
		members.get(administrators).add(administrator);
	}

	/** @return The services the server hands to its scripts. */
	public Services services()
	{
		return services;
	}

	StandInRepository repository()
	{
		return repository;
	}

	/** Refuses a request of a session that is not open. */
	void check(SessionHandle session) throws AuthenticationException
	{
		if (session == null || !sessions.containsKey(session))
			throw new AuthenticationException("No open session " + session);
	}

	/** @return The user of an open session. */
	ObjectIdentifier user(SessionHandle session) throws AuthenticationException
	{
		check(session);
		return sessions.get(session);
	}

	/** Opens a session for a user without a password, as the server does for its own operations. */
	SessionHandle openSession(ObjectIdentifier userId)
	{
		SessionHandle session = new SessionHandle(UUID.randomUUID().toString());
		sessions.put(session, userId);
		return session;
	}

	void audit(SessionHandle session, ObjectIdentifier objectId, String action) throws AuthenticationException
	{
		audit.add(new AuditEvent(objectId, users.get(user(session)).name, action, System.currentTimeMillis()));
		auditObjects.add(objectId);
	}

	private StandInRepository.Node principal(short type, String name)
	{
		StandInRepository.Node node = repository.add(type, name, system);
		system.children.remove(node);
		return node;
	}

	private ObjectIdentifier addUser(String name, String encodedPassword, String fullName, String email, String description)
	{
		StandInRepository.Node node = principal(MIRElementType.USER, name);
		node.attributes.put(USER_FULL_NAME, fullName == null ? "" : fullName);
		node.attributes.put(USER_EMAIL, email == null ? "" : email);
		node.attributes.put(USER_DESCRIPTION, description == null ? "" : description);
		users.put(node.id, node);
		passwords.put(node.id, encodedPassword);
		return node.id;
	}

	private ObjectIdentifier addGroup(String name, String description)
	{
		StandInRepository.Node node = principal(MIRElementType.USER_GROUP, name);
		node.attributes.put(USER_DESCRIPTION, description == null ? "" : description);
		groups.put(node.id, node);
		members.put(node.id, new TreeSet<ObjectIdentifier>());
		return node.id;
	}

	private StandInRepository.Node user(ObjectIdentifier userId) throws AuthorizationException
	{
		StandInRepository.Node user = userId == null ? null : users.get(userId);
		if (user == null)
			throw new AuthorizationException("The user " + userId + " does not exist");
		return user;
	}

	private StandInRepository.Node group(ObjectIdentifier groupId) throws AuthorizationException
	{
		StandInRepository.Node group = groupId == null ? null : groups.get(groupId);
		if (group == null)
			throw new AuthorizationException("The user group " + groupId + " does not exist");
		return group;
	}

	private static User toUser(StandInRepository.Node node)
	{
		return new User(node.id, node.name, node.attributes.get(USER_FULL_NAME), node.attributes.get(USER_EMAIL), node.attributes.get(USER_DESCRIPTION));
	}

	private UserGroup toGroup(StandInRepository.Node node)
	{
		return new UserGroup(node.id, node.name, node.attributes.get(USER_DESCRIPTION), defaultConfigurations.get(node.id));
	}

	private static void update(StandInRepository.Node node, AttributeValue[] attributes)
	{
		for (AttributeValue attribute : attributes)
		{
			if (attribute.getType() == USER_NAME)
				node.name = attribute.getValue();
			else
				node.attributes.put(attribute.getType(), attribute.getValue());
		}
	}

	// ==== authentication

	@Override
	public SessionHandle loginEncrypted(String userName, String encryptedPassword, String clientId, boolean force) throws AuthenticationException
	{
		String password = new String(Encryption.decrypt(Encryption.hexToBytes(encryptedPassword)), StandardCharsets.UTF_8);
		for (StandInRepository.Node user : users.values())
			if (user.name.equals(userName) && passwords.get(user.id).equals(PasswordEncoder.encodePassword(password)))
				return openSession(user.id);
		throw new AuthenticationException("Wrong user name or password for '" + userName + "'");
	}

	@Override
	public void logout(SessionHandle session) throws AuthenticationException
	{
		check(session);
		sessions.remove(session);
	}

	@Override
	public void updateOperationStatus(SessionHandle session, int operationId, short status) throws AuthenticationException, ServiceException
	{
		((StandInOperation) services.getOperation()).setStatus(user(session), operationId, status);
	}

	@Override
	public ObjectIdentifier getOperationObject(SessionHandle session, int operationId) throws AuthenticationException, ServiceException
	{
		check(session);
		return ((StandInOperation) services.getOperation()).getObject(operationId);
	}

	@Override
	public SessionInfo[] listOperationSessions(SessionHandle session, String[] types, ObjectIdentifier[] objectIds) throws AuthenticationException, ServiceException
	{
		check(session);
		return ((StandInOperation) services.getOperation()).list(types, objectIds);
	}

	// ==== authorization

	@Override
	public User createUser(SessionHandle session, String name, String encodedPassword, String fullName, String email, String description, String distinguishedName,
			boolean external, boolean disabled) throws AuthenticationException, AuthorizationException
	{
		check(session);
		for (StandInRepository.Node user : users.values())
			if (user.name.equals(name))
				throw new AuthorizationException("The user '" + name + "' already exists");
		return toUser(users.get(addUser(name, encodedPassword, fullName, email, description)));
	}

	@Override
	public void updateUser(SessionHandle session, ObjectIdentifier userId, AttributeValue[] attributes) throws AuthenticationException, AuthorizationException
	{
		check(session);
		update(user(userId), attributes);
	}

	@Override
	public void deleteUser(SessionHandle session, ObjectIdentifier userId, ObjectIdentifier replacementId) throws AuthenticationException, AuthorizationException
	{
		check(session);
		users.remove(user(userId).id);
		for (Set<ObjectIdentifier> groupMembers : members.values())
			groupMembers.remove(userId);
	}

	@Override
	public User[] listUsers(SessionHandle session, boolean includeExternal) throws AuthenticationException, AuthorizationException
	{
		check(session);
		List<User> list = new ArrayList<User>();
		for (StandInRepository.Node user : users.values())
			list.add(toUser(user));
		return list.toArray(new User[list.size()]);
	}

	@Override
	public UserGroup createUserGroup(SessionHandle session, String name, String description, String distinguishedName, boolean businessUser, boolean external)
			throws AuthenticationException, AuthorizationException
	{
		check(session);
		for (StandInRepository.Node group : groups.values())
			if (group.name.equals(name))
				throw new AuthorizationException("The user group '" + name + "' already exists");
		return toGroup(groups.get(addGroup(name, description)));
	}

	@Override
	public void updateUserGroup(SessionHandle session, ObjectIdentifier groupId, AttributeValue[] attributes) throws AuthenticationException, AuthorizationException
	{
		check(session);
		update(group(groupId), attributes);
	}

	@Override
	public void deleteUserGroup(SessionHandle session, ObjectIdentifier groupId) throws AuthenticationException, AuthorizationException
	{
		check(session);
		groups.remove(group(groupId).id);
		members.remove(groupId);
	}

	@Override
	public UserGroup[] listUserGroups(SessionHandle session) throws AuthenticationException, AuthorizationException
	{
		check(session);
		List<UserGroup> list = new ArrayList<UserGroup>();
		for (StandInRepository.Node group : groups.values())
			list.add(toGroup(group));
		return list.toArray(new UserGroup[list.size()]);
	}

	@Override
	public UserGroup[] listUserGroupsByUser(SessionHandle session, ObjectIdentifier userId) throws AuthenticationException, AuthorizationException
	{
		check(session);
		List<UserGroup> list = new ArrayList<UserGroup>();
		for (Map.Entry<ObjectIdentifier, Set<ObjectIdentifier>> group : members.entrySet())
			if (group.getValue().contains(userId))
				list.add(toGroup(groups.get(group.getKey())));
		return list.toArray(new UserGroup[list.size()]);
	}

	@Override
	public void addUserToGroup(SessionHandle session, ObjectIdentifier userId, ObjectIdentifier groupId) throws AuthenticationException, AuthorizationException
	{
		check(session);
		user(userId);
		members.get(group(groupId).id).add(userId);
	}

	@Override
	public void removeUserFromGroup(SessionHandle session, ObjectIdentifier userId, ObjectIdentifier groupId) throws AuthenticationException, AuthorizationException
	{
		check(session);
		members.get(group(groupId).id).remove(userId);
	}

	@Override
	public void setUserGroupDefaultConfiguration(SessionHandle session, ObjectIdentifier groupId, ObjectIdentifier configurationId)
			throws AuthenticationException, AuthorizationException, ServiceException
	{
		check(session);
		defaultConfigurations.put(group(groupId).id, configurationId);
	}

	@Override
	public Grantee getGrantee(SessionHandle session, ObjectIdentifier granteeId) throws AuthenticationException, AuthorizationException
	{
		check(session);
		StandInRepository.Node node = users.containsKey(granteeId) ? users.get(granteeId) : group(granteeId);
		return new Grantee(node.id, node.name);
	}

	@Override
	public void grantSecurityRole(SessionHandle session, ObjectIdentifier objectId, int role, ObjectIdentifier granteeId, boolean recursive) throws AuthenticationException, ServiceException
	{
		check(session);
		repository.node(objectId).udps.put("role." + role + "." + granteeId, "granted");
	}

	@Override
	public void revokeSecurityRole(SessionHandle session, ObjectIdentifier objectId, int role, ObjectIdentifier granteeId) throws AuthenticationException, ServiceException
	{
		check(session);
		repository.node(objectId).udps.remove("role." + role + "." + granteeId);
	}

	/** The administrators may do everything; others what a role granted to them or their groups allows. */
	private boolean can(SessionHandle session, ObjectIdentifier objectId, int role) throws AuthenticationException, ServiceException
	{
		ObjectIdentifier userId = user(session);
		Set<ObjectIdentifier> grantees = new TreeSet<ObjectIdentifier>();
		grantees.add(userId);
		for (Map.Entry<ObjectIdentifier, Set<ObjectIdentifier>> group : members.entrySet())
			if (group.getValue().contains(userId))
			{
				if (groups.get(group.getKey()).name.equals("Administrators"))
					return true;
				grantees.add(group.getKey());
			}
		for (StandInRepository.Node node = repository.node(objectId); node != null; node = node.parent)
			for (ObjectIdentifier grantee : grantees)
				for (int r = role; r <= 3; r++)
					if (node.udps.containsKey("role." + r + "." + grantee))
						return true;
		return false;
	}

	@Override
	public boolean canViewObject(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		return can(session, objectId, 1);
	}

	@Override
	public boolean canUpdateObject(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		return can(session, objectId, 2);
	}

	@Override
	public boolean canManageObject(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		return can(session, objectId, 3);
	}

	// ==== audit

	@Override
	public Collection<AuditEvent> listAuditEvents(SessionHandle session, ObjectIdentifier objectId, Page page) throws AuthenticationException
	{
		check(session);
		List<AuditEvent> events = new ArrayList<AuditEvent>();
		for (int i = 0; i < audit.size(); i++)
			if (auditObjects.get(i).equals(objectId))
				events.add(audit.get(i));
		return events.subList(Math.min(page.getStart(), events.size()), Math.min(page.getStart() + page.getSize(), events.size()));
	}
}
