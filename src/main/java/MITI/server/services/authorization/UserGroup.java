/*
 * Holds a group's identity, description and default configuration identifier, fixed at
 * construction; Authorization creates, lists and updates these groups.
 */
package MITI.server.services.authorization;

import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * A user group (role) and the configuration its members work in by default.
 */
public class UserGroup
{
	private ObjectIdentifier id;
	private String name;
	private String description;
	/**
	 * Stored as given; the constructor does not check it for null.
	 */
	private ObjectIdentifier defaultConfiguration;

	public UserGroup(ObjectIdentifier id, String name, String description, ObjectIdentifier defaultConfiguration)
	{
		this.id = id;
		this.name = name;
		this.description = description;
		this.defaultConfiguration = defaultConfiguration;
	}

	public ObjectIdentifier getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}


	public ObjectIdentifier getDefaultConfiguration()
	{
		return defaultConfiguration;
	}

	@Override
	public String toString()
	{
		return name + " (" + id + ")";
	}
}
