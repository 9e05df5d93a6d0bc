/*
 * Reads a type identifier: Node.parseNode reads the node basics, then the DisplayName field is
 * kept unchanged as displayName.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Framework;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The type of a document node, as the document names it for display (for example "Bar Chart"
 * or "Add Calculated Column"). Transformation datasets and report items take their names or native
 * types from it.
 */
public class TypeIdentifier extends Node {
	private String displayName;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parseNode(element, util);

		displayName = util.getFieldStringValue(element, "DisplayName");
	}

	public String getDisplayName() {
		return displayName;
	}
}
