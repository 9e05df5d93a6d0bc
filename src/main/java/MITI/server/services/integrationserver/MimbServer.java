/*
 * Holds one integration server as IntegrationServer hands it out: id, name, url, description and a
 * secured flag, all set in the constructor.
 */
package MITI.server.services.integrationserver;

import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * A metadata integration server that runs the bridges of harvest operations.
 */
public class MimbServer
{
	/**
	 * The id that IntegrationServer's update, delete and default calls take.
	 */
	private ObjectIdentifier id;
	private String name;
	private String url;
	private String description;
	private boolean secured;

	/**
	 * Stores the five values as given, with no checks.
	 */
	public MimbServer(ObjectIdentifier id, String name, String url, String description, boolean secured)
	{
		this.id = id;
		this.name = name;
		this.url = url;
		this.description = description;
		this.secured = secured;
	}

	public ObjectIdentifier getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}



}
