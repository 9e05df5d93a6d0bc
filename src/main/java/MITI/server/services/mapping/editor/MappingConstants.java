/*
 * Holds int codes for the profile's attribute and relationship types. getDbAttribute wraps one of
 * those codes with a value as a DbAttribute.
 */
package MITI.server.services.mapping.editor;

import MITI.server.services.repository.database.DbAttribute;

/**
 * The attribute and relationship types of the semantic mapping profile.
 */
public class MappingConstants
{
	// attribute types
	public static final int NAME = 174;
	/**
	 * Attribute codes sit at 20 to 22 and relationship codes at 30 and 31, so a new code must not
	 * reuse one that is taken.
	 */
	public static final int CONNECTION = 20;
	public static final int STORE_TYPE = 21;
	public static final int CONTENT_TYPE = 22;
	// relationship types
	public static final int SOURCE = 30;
	public static final int DESTINATION = 31;

	/** @return The value of an attribute type of the profile, as the repository database stores it. */
	public static DbAttribute getDbAttribute(int attributeType, String value)
	{
		// Builds a new DbAttribute on every call; the type is not checked against the codes above.
		return new DbAttribute(attributeType, value);
	}
}
