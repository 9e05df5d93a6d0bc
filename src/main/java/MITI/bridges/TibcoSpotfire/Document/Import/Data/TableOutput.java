/*
 * A table-kind data-function output with no fields of its own; parse only runs the
 * DataFunctionOutput parsing.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class TableOutput extends DataFunctionOutput {

	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		super.parse(jsonObject, util);
		
	}


}
