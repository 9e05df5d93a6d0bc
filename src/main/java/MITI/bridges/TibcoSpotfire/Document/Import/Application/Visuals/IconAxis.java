/*
 * Parses an icon axis entirely through the Axis base and adds no fields of its own.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class IconAxis extends Axis {
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
