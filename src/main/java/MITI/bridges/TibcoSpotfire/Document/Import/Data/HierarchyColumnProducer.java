/*
 * A derived column producer with no fields of its own; parsing only hands the element to the
 * parent class.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class HierarchyColumnProducer extends DerivedColumnProducer {

	public HierarchyColumnProducer() {

	}

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);
	}
}
