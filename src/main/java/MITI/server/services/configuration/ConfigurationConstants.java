/*
 * Holds fixed int ids: the first four are entity types and the rest are attribute types. Because
 * they are static final ints with constant values, the compiler inlines them into the classes that
 * use them, so changing a value requires recompiling those classes as well.
 */
package MITI.server.services.configuration;

/**
 * The entity and attribute types of the configuration profile that configuration versions are
 * stored with: folders, contents, models and connections, and their attributes.
 */
public class ConfigurationConstants
{
	// entity types
	public static final int FOLDER_ID = 1;
	public static final int CONTENT_ID = 2;
	public static final int MODEL_ID = 3;
	public static final int CONNECTION_ID = 4;
	// attribute types
	public static final int NAME_ID = 174;
	public static final int DESCRIPTION_ID = 65;
	public static final int CONTENT_TYPE_ID = 10;
	public static final int PART_OF_MM_VERSION_ID = 11;
	public static final int CONNECTION_TYPE_ID = 12;
	public static final int STITCHING_ID_ID = 13;
	public static final int MODEL_CONNECTION_ID_ID = 14;
	public static final int USAGE_ID = 15;
	public static final int MATCHING_RULE_ID = 16;
	public static final int RULE_ID = 17;
}
