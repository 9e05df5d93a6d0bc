/*
 * Converts feature map expressions, taking each element's name as it is. After a conversion it
 * reports the converter's isSimple result through isPassTrhough.
 */
package MITI.lineage.links;

import MITI.expression.converter.MIRExpressionConverter;
import MITI.sdk.MIRElement;

/**
 * Tells whether the expression of a feature map only passes data through: converting it meets no
 * node other than constants and element references.
 */
class PassThroughDetector extends MIRExpressionConverter {

	PassThroughDetector(int type, int version) {
		// type and version are passed to the converter unchanged.
		super(type, version);
	}

	@Override
	protected String getElementName(MIRElement element) {
		return element.getName();
	}

	/**
	 * Read after convertExpression, about the expression it converted.
	 */
	boolean isPassTrhough() {
		return isSimple();
	}
}
