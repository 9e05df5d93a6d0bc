/*
 * Base partial selection with no state of its own; PartialExplicitSelection extends it and
 * PartialSelectionReference points to one.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class PartialSelection extends DocumentNode {

	public PartialSelection() {

	}

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);
	}
}
