/*
 * Holds one connection as the constructor sets it: its id, name, content id and int store type,
 * with a getter for each and no setters.
 */
package MITI.server.services.repository;

import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * A connection of a model version: the content it connects to and the MIRStoreType of its store.
 */
public class Connection
{
	private ObjectIdentifier id;
	private String name;
	private ObjectIdentifier contentId;
	/**
	 * An int store code, stored and returned as given.
	 */
	private int storeType;

	public Connection(ObjectIdentifier id, String name, ObjectIdentifier contentId, int storeType)
	{
		this.id = id;
		this.name = name;
		this.contentId = contentId;
		this.storeType = storeType;
	}

	public ObjectIdentifier getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public ObjectIdentifier getContentId()
	{
		return contentId;
	}

	public int getStoreType()
	{
		return storeType;
	}
}
