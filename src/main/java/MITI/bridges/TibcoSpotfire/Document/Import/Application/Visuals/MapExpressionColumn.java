/*
 * An ExpressionColumn subtype used for the geocoding columns of MarkerLayerVisualization; parse
 * only delegates.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * An expression column of a map layer, such as a geocoding column. It adds nothing to ExpressionColumn.
 */
public class MapExpressionColumn extends ExpressionColumn {
	/**
	 * No extra field is read.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
