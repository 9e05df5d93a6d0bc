/*
 * Holds a user's identity and contact details, set once at construction, as Authorization creates
 * and lists them.
 */
package MITI.server.services.authorization;

import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * A repository user.
 */
public class User
{
	private ObjectIdentifier id;
	private String name;
	private String fullName;
	private String email;
	private String description;

	public User(ObjectIdentifier id, String name, String fullName, String email, String description)
	{
		this.id = id;
		this.name = name;
		this.fullName = fullName;
		this.email = email;
		this.description = description;
	}

	public ObjectIdentifier getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}




	@Override
	public String toString()
	{
		// Shows the name followed by the identifier in parentheses, so users with the same name
		// can still be told apart.
		return name + " (" + id + ")";
	}
}
