/*
 * All parsing is in DerivedColumnImpl; the class holds no state, so a tags column is told apart
 * only by its type.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Backing object of a tags column. Only its type matters: such columns are imported with the Mask
 * native type.
 */
public class TagsColumnImpl extends DerivedColumnImpl {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
