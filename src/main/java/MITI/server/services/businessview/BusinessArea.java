/*
 * Holds the identifier and name of a business area, fixed at construction, as
 * BusinessView.getBusinessArea returns it.
 */
package MITI.server.services.businessview;

import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * A business area: a category of a glossary with the sub-categories its entities are listed by.
 */
public class BusinessArea
{
	private ObjectIdentifier id;
	private String name;

	public BusinessArea(ObjectIdentifier id, String name)
	{
		this.id = id;
		this.name = name;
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
