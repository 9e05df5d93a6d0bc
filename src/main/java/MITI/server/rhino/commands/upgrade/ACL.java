/*
 * Pairs a role identifier with a Permission, which holds two independent flags set once in its
 * constructor and read through canWrite and canAdmin. Neither class has setters, so an entry never
 * changes after it is built.
 */
package MITI.server.rhino.commands.upgrade;

import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * An access control entry of a backup made before 8.0.1: a role and what it may do on an object.
 * Backup scripts of those versions pass arrays of them to setAcls.
 */
public class ACL
{
	/** What a role may do: write (update) and admin (manage). */
	public static class Permission
	{
		private boolean write;
		private boolean admin;

		/**
		 * Either flag may be true without the other; nothing here ties admin to write.
		 */
		public Permission(boolean write, boolean admin)
		{
			this.write = write;
			this.admin = admin;
		}

		public boolean canWrite()
		{
			return write;
		}

		public boolean canAdmin()
		{
			return admin;
		}
	}

	private ObjectIdentifier roleId;
	private Permission permission;

	public ACL(ObjectIdentifier roleId, Permission permission)
	{
		this.roleId = roleId;
		this.permission = permission;
	}

	public ObjectIdentifier getRoleId()
	{
		return roleId;
	}

	public Permission getPermission()
	{
		return permission;
	}
}
