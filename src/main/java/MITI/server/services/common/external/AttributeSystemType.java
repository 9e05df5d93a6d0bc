/*
 * Predefines shared AttributeType constants, each a MIRAttributeType id paired with a system type.
 */
package MITI.server.services.common.external;

import MITI.sdk.MIRAttributeType;

/**
 * The attribute types every repository object may have, with their system types.
 */
public class AttributeSystemType {
	public static final AttributeType NAME = new AttributeType(MIRAttributeType.OBJECT__NAME, 1);
	public static final AttributeType DESCRIPTION = new AttributeType(MIRAttributeType.ELEMENT__DESCRIPTION, 7);
	public static final AttributeType PHYSICAL_NAME = new AttributeType(MIRAttributeType.MODEL_OBJECT__PHYSICAL_NAME, 2);
	public static final AttributeType STORE_TYPE = new AttributeType(MIRAttributeType.STORE_MODEL__STORE_TYPE, 0);
	public static final AttributeType CONNECTION_USAGE = new AttributeType(MIRAttributeType.CONNECTION__USAGE, 0);
	public static final AttributeType NATIVE_ID = new AttributeType(MIRAttributeType.ELEMENT__NATIVE_ID, 0);
	/** The id of the term an object is linked to. */
	public static final AttributeType TERM_ID = new AttributeType(0, 20);
	/** The id of the domain an object is linked to. */
	public static final AttributeType DOMAIN_ID = new AttributeType(0, 21);

	static {
		// Runs once, when the class loads. Without these names, getDisplayName would fall back to
		// the MIRAttributeType name of id 0, which is the same for both constants. Both constants
		// have id 0 and AttributeType.equals compares ids only, so they equal each other, and
		// Entity.getAttribute tells them apart only by system type.
		TERM_ID.setDisplayName("Term Id");
		DOMAIN_ID.setDisplayName("Domain Id");
	}
}
