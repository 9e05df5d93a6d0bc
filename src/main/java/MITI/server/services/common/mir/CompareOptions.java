/*
 * Carries the attribute types a model comparison should compare. The array is kept as given, not
 * copied, so later changes to the caller's array show through getAttributeTypes.
 */
package MITI.server.services.common.mir;

import MITI.server.services.common.external.AttributeType;

/**
 * What a model comparison looks at: the attribute types compared on each object pair, every
 * attribute of the objects when null.
 */
public class CompareOptions {

	private AttributeType[] attributeTypes;

	public CompareOptions(AttributeType[] attributeTypes) {
		this.attributeTypes = attributeTypes;
	}

	public AttributeType[] getAttributeTypes() {
		return attributeTypes;
	}
}
