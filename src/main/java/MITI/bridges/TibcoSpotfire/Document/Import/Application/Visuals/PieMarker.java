/*
 * Parses the pie marker settings of a scatter layer: DocumentNode's fields first, then the
 * optional Color and SectorSize children, each built by DOMUtil.parseObject and cast to ColorAxis
 * or SectorSizeAxis.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Pie markers of a scatter layer: the axes of their colors and sector sizes.
 */
public class PieMarker extends DocumentNode {
	private ColorAxis color;
	private SectorSizeAxis sectorSize;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// The two children are independent; a missing one leaves its field null, and its getter
		// returns null.
		MIRDOMElement colorElement = util.getChildFieldObject(element, "Color");
		if (colorElement != null)
			color = (ColorAxis)util.parseObject(colorElement);
		MIRDOMElement sectorSizeElement = util.getChildFieldObject(element, "SectorSize");
		if (sectorSizeElement != null)
			sectorSize = (SectorSizeAxis)util.parseObject(sectorSizeElement);
	}

	public ColorAxis getColor() {
		return color;
	}

	public SectorSizeAxis getSectorSize() {
		return sectorSize;
	}
}
