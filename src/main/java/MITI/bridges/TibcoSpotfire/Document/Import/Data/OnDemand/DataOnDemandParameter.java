/*
 * Parses a parameter element through Node's parseNode; the named and procedure parameter
 * subclasses reach it through super.parse.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Parameter.
 */
public class DataOnDemandParameter extends Node {

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parseNode(element, util);
	}
}
