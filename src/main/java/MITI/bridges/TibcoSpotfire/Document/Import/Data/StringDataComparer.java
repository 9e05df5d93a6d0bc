/*
 * Gives string comparers a class of their own; parse forwards to DataComparer.parse and reads
 * nothing more.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Comparer of string values. It adds nothing to DataComparer.
 */
public class StringDataComparer extends DataComparer {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
