/*
 * Parses the x axis of a KPI entirely through SparklineXAxisBase and adds no fields of its own.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class KpiXAxis extends SparklineXAxisBase {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
