/*
 * Base type for the mapper references held by GenericNameMapper and extended by
 * PartialSelectionReference; parse only delegates to DocumentNode.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class MapperReference extends DocumentNode {

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);
	}
}
