/*
 * An ExpressionColumn subtype that ScatterLayer holds as its labelColumn; parse only delegates.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The column whose values label the markers. It adds nothing to ExpressionColumn.
 */
public class LabelColumn extends ExpressionColumn {
	/**
	 * No extra field is read.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
