/*
 * A data-type conversion with no fields of its own; parse only runs the ChangeDataTypeConversion
 * parsing.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class StringToTimeConversion extends ChangeDataTypeConversion {

	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		super.parse(jsonObject, util);
	}

}
