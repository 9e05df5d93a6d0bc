/*
 * A selection subtype that adds no state; parse only forwards to the Selection parent.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class IndexSetSelection extends Selection {

	public IndexSetSelection() {

	}

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);
	}
}
