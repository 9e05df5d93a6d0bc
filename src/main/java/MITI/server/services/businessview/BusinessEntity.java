/*
 * Builds an Entity from its identifier, name and type in one call, for the entity lists that
 * BusinessView returns.
 */
package MITI.server.services.businessview;

import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * An entity listed under a sub-category of a business area.
 */
public class BusinessEntity extends Entity
{
	public BusinessEntity(ObjectIdentifier id, String name, EntityType entityType)
	{
		setId(id);
		// Entity.setName turns a null name into "".
		setName(name);
		setEntityType(entityType);
	}
}
