/*
 * Derived column with no fields of its own; parse only runs the DataColumnImpl parsing.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class DerivedColumnImpl extends DataColumnImpl {
	
	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
	}

}
