/*
 * Parses a miniature visualization: Visualization's fields first, then the optional RowAxis child
 * as a CategoricalAxis.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A miniature visualization of a graphical table or a text area, with its row axis.
 */
public class MiniatureVisualization extends Visualization {
	private CategoricalAxis rowAxis;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// Without a RowAxis child, rowAxis stays null and getRowAxis returns null.
		MIRDOMElement rowAxisElement = util.getChildFieldObject(element, "RowAxis");
		if (rowAxisElement != null)
			rowAxis = (CategoricalAxis)util.parseObject(rowAxisElement);
	}

	public CategoricalAxis getRowAxis() {
		return rowAxis;
	}
}
