/*
 * Resolves display names for entity, attribute, group and relationship type codes from one
 * properties resource shared by the whole class, and falls back to the MIR SDK's names.
 * loadProfiles must run before the lookups for the resource's names to apply; until then every
 * lookup gives its fallback.
 */
package MITI.server.services.repository.profiles;

import MITI.sdk.MIRAssociationType;
import MITI.sdk.MIRAttributeType;
import MITI.sdk.MIRElementType;
import MITI.server.services.common.external.EntityType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The entity, attribute and relationship types of the repository's profiles. The types of a
 * profile (its id times 1000000 plus the type) and the groups of relationships are named in
 * RepositoryProfiles.properties, read by loadProfiles; the other types are named after their
 * MIRElementType, MIRAttributeType and MIRAssociationType.
 */
public class RepositoryProfiles
{
	/**
	 * Looked up by keys made of a prefix and the decimal type, such as entity.1000005.
	 */
	private static Properties profiles = new Properties();

	/** Reads the profiles once. */
	public static synchronized void loadProfiles() throws IOException
	{
		// A non-empty set means the resource was already read; the lock keeps two first callers
		// from loading it twice.
		if (!profiles.isEmpty())
			return;
		try (InputStream input = RepositoryProfiles.class.getResourceAsStream("RepositoryProfiles.properties"))
		{
			profiles.load(input);
		}
	}

	/** @return The name of an entity type. */
	public static String getEntityName(int type)
	{
		// The fallback is computed on every call and casts to short, so a profile type such as
		// 1000005 falls back to element type 16965.
		return profiles.getProperty("entity." + type, MIRElementType.getName((short) type));
	}

	/** @return The name of an attribute type. */
	public static String getPropertyName(int type)
	{
		return profiles.getProperty("attribute." + type, MIRAttributeType.toString((short) type));
	}

	/** @return The name of a group of relationships, empty when it has none. */
	public static String getGroupName(int type)
	{
		return profiles.getProperty("group." + type, "");
	}

	/** @return The name of a relationship type, that of its MIRAssociationType out of a profile. */
	public static String getRelationshipName(int type)
	{
		return profiles.getProperty("relationship." + type, MIRAssociationType.toString((short) type));
	}

	/** @return The entity type of an element type in a profile, named after its MIRElementType. */
	public static EntityType getEntityType(int type, int profile)
	{
		EntityType entityType = new EntityType(type, profile);
		// The display name comes from the SDK alone, never from the properties.
		entityType.setDisplayName(MIRElementType.getName((short) type));
		return entityType;
	}
}
