/*
 * Gives trellis axis elements their own class, which Trellis casts each of its four axes to; all
 * reading is in CategoricalAxisBase.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * An axis that splits a visualization into trellis panels. It adds nothing to CategoricalAxisBase.
 */
public class TrellisAxis extends CategoricalAxisBase {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
