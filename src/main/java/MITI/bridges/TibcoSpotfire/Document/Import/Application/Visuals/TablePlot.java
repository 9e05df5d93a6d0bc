/*
 * The concrete table plot class; parse passes straight to TablePlotBase, which reads TableColumns
 * after the Visualization fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A table plot. It adds nothing to TablePlotBase.
 */
public class TablePlot extends TablePlotBase {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
