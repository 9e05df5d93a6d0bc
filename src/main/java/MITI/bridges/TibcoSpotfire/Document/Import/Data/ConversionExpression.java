/*
 * A conversion expression that reads only the generic Node state through parseNode.
 * ChangeDataTypeConversion extends it without adding fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

public class ConversionExpression extends Node
{
	@Override
	public void parse(MIRDOMElement object, DOMUtil domUtil)
	{
		super.parseNode(object, domUtil);
	}	
}
