/*
 * Holds the identifier and name of a grantee, as Authorization.getGrantee returns it; only the
 * name can be read.
 */
package MITI.server.services.authorization;

import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * A user or user group that rights are granted to.
 */
public class Grantee
{
	private ObjectIdentifier id;
	private String name;

	public Grantee(ObjectIdentifier id, String name)
	{
		this.id = id;
		this.name = name;
	}


	public String getName()
	{
		return name;
	}
}
