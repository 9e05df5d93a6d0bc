/*
 * A conversion expression that adds nothing: parse only runs the ConversionExpression parse.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class ChangeDataTypeConversion extends ConversionExpression
{	
	@Override
	public void parse(MIRDOMElement object, DOMUtil domUtil)
	{
		super.parse(object, domUtil);
	}
}
