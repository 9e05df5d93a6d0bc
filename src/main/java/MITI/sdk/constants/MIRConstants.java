package MITI.sdk.constants;

/**
 * The same negative values recur across groups: -1 means no object, no attribute, no link and the
 * repository. A value only has meaning together with the kind of id it stands in for.
 */
public class MIRConstants {
	
	public static final short NOT_AN_OBJECT = -1;
	//! Derived attributes.
	public static final short NOT_AN_ATTRIBUTE = -1;
	public static final short PHYSICAL_NAME_OR_NAME = -2;
	public static final short DB_LABEL = -3;
	public static final short DB_COMMENT = -4;
	public static final short DB_OTHERS = -5;
	public static final short DB_SEMANTIC_TYPE = -6;
	public static final short DB_ENDORSEMENT = -7;
	/**
	 * -8 and -9 are not used in this group.
	 */
	public static final short DB_USER_LIST = -10;
	
	//! Derived links.
	public static final short NOT_A_LINK = -1;
	public static final short LINK_TO_SELF = -2;
	public static final short LINK_TO_PARENT = -3;
	public static final short LINK_TO_MODEL = -4;
	public static final short LINK_TO_CONTENT = -5;
	public static final short LINK_TO_LATEST_VERSION = -6;
	public static final short LINK_TO_REVERSE_ROLE = -7;

	/**
	 * These ids reuse the values of the derived attribute and link codes above and are told apart
	 * only by context.
	 */
	public static final short REPO_ID = -1; // the repository id
	public static final short SYSTEM_USER_ID = -2; // the system user
	public static final short ADMIN_GROUP_ID = -3; // the main administrative group
	public static final short ADMIN_USER_ID = -4; // the main administrative user
	public static final short APPLICATION_ADMIN_GROUP_ID = -5; // the main application administrative group
	public static final short SECURITY_ADMIN_GROUP_ID = -6; // the main security administrative group
}
