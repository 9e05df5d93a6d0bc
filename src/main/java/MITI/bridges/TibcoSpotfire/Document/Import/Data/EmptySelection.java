package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Kept as its own type so an empty selection can be told apart by class.
 */
public class EmptySelection extends Selection {
	
	// There is nothing outside of the fields found in selection that 
	// is parsed here

	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
	}

}
