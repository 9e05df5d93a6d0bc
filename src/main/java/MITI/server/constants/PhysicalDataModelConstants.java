/*
 * Wraps two attribute type codes as shared AttributeType constants, one for physical names and one
 * for data types.
 */
package MITI.server.constants;

import MITI.sdk.MIRAttributeType;
import MITI.server.services.common.external.AttributeType;

/**
 * The attribute types the documenter sets on the tables and columns of a physical data model.
 */
public class PhysicalDataModelConstants
{
	public static final AttributeType PHYSICAL_NAME = new AttributeType(MIRAttributeType.MODEL_OBJECT__PHYSICAL_NAME);
	public static final AttributeType DATA_TYPE = new AttributeType(MIRAttributeType.CONCRETE_TYPE__DATA_TYPE);
}
