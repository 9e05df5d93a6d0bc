/*
 * Holds no state of its own; parse passes the element and util unchanged to Axis.parse, which
 * reads all the fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Base of the X axes of sparklines. It adds nothing to Axis.
 */
public class SparklineXAxisBase extends Axis {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
