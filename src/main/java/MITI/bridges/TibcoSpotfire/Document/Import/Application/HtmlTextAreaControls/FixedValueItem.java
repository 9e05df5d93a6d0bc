/*
 * A Node subtype for one fixed value; its parse reads only what Node.parseNode reads.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

/**
 * One fixed value of a FixedValuesProvider. It adds nothing to Node.
 */
public class FixedValueItem extends Node {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		// Calls Node's parseNode, not a parse method, and adds no field.
		super.parseNode(element, util);
	}
}
