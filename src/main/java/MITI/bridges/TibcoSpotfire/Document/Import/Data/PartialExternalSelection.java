/*
 * Gives partial external selections a class of their own; parse only forwards to
 * PartialSelection.parse, so nothing is read here.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A partial selection kept outside the document. It adds nothing to PartialSelection.
 */
public class PartialExternalSelection extends PartialSelection {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
