/*
 * An ExpressionColumn subtype with a pass-through parse.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The column that sorts the tiles of a KPI. It adds nothing to ExpressionColumn.
 */
public class KpiSortColumn extends ExpressionColumn {
	/**
	 * Reads nothing beyond ExpressionColumn.parse.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
