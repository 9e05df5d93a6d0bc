/*
 * Reads a data type: Node.parseNode reads the node basics, then the Name field is stored unchanged
 * as name. The superclass method called is parseNode, not parse.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The data type of a column or property, read from its Name field (String, Integer, Real, Date ...);
 * the name is what the data type converter maps.
 */
public class DataType extends Node {
	private String name;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parseNode(element, util);

		name = util.getFieldStringValue(element, "Name");
	}

	public String getName() {
		return name;
	}
}
