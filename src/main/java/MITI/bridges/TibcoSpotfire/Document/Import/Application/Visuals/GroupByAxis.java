/*
 * A CategoricalAxisBase subtype whose parse only delegates.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * An axis that groups the data, such as the lines of a line chart. It adds nothing to CategoricalAxisBase.
 */
public class GroupByAxis extends CategoricalAxisBase {
	/**
	 * All axis state comes from CategoricalAxisBase.parse.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
