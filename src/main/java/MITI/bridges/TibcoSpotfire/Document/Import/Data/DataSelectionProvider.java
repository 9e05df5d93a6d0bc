/*
 * Document node with no fields of its own; parse only hands off to the base DocumentNode parsing.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class DataSelectionProvider extends DocumentNode {

	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
	}

}
