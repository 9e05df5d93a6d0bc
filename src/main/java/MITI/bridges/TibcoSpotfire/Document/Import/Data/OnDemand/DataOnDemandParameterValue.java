/*
 * Parses a parameter value through Node's parseNode, the base step the simple and expression value
 * subclasses reach via super.parse.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Parameter value.
 */
public class DataOnDemandParameterValue extends Node {

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parseNode(element, util);
	}
}
