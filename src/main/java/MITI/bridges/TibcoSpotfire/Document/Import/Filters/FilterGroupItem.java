/*
 * Gives filter group items a class of their own; parse forwards to DocumentNode.parse and reads
 * nothing more, so the class holds no state.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

/**
 * An item of a filter group: a filter handle or a nested group. It adds nothing to DocumentNode.
 */
public class FilterGroupItem extends DocumentNode {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
