/*
 * Adds nothing to custom data source parsing; parse only hands the element to the parent class.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class GenerateDataSource extends CustomDataSource {

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);
	}
}
