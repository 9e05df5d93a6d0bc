/*
 * Reads a miniature visualization that adds one optional IconAxis, parsed from the IconAxis child
 * after the MiniatureVisualization base has read the element; without that child getIconAxis stays
 * null on a new object.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class IconMiniatureVisualization extends MiniatureVisualization {
	private IconAxis iconAxis;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		MIRDOMElement iconAxisElement = util.getChildFieldObject(element, "IconAxis");
		if (iconAxisElement != null)
			iconAxis = (IconAxis)util.parseObject(iconAxisElement);
	}

	public IconAxis getIconAxis() {
		return iconAxis;
	}

	public void setIconAxis(IconAxis iconAxis) {
		this.iconAxis = iconAxis;
	}
}
