package MITI.server.services.repository.profiles;

import MITI.sdk.MIRAssociationType;
import MITI.sdk.MIRElementType;
import MITI.server.services.common.external.EntityType;

/**
 * The entity, attribute and relationship types of the repository's profiles.
 */
public class RepositoryProfiles
{
	/** @return The name of a relationship type, that of its MIRAssociationType. */
	public static String getRelationshipName(int type)
	{
		return MIRAssociationType.toString((short) type);
	}

	/** @return The entity type of an element type in a profile, named after its MIRElementType. */
	public static EntityType getEntityType(int type, int profile)
	{
		EntityType entityType = new EntityType(type, profile);
		entityType.setDisplayName(MIRElementType.getName((short) type));
		return entityType;
	}
}
