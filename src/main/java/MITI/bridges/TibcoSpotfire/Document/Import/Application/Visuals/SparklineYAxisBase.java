/*
 * Holds no state of its own; parse hands the element and util straight to Axis.parse, where every
 * field is read.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Base of the Y axes of sparklines. It adds nothing to Axis.
 */
public class SparklineYAxisBase extends Axis {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
