/*
 * Reads a treemap: the trellis and visualization fields come from the superclass chain, then three
 * optional child fields, Color, Size and Hierarchy, are each parsed by util into a typed axis.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A treemap with its color, size and hierarchy axes.
 */
public class Treemap extends TrellisVisualization {
	private ColorAxis color;
	private TreemapSizeAxis size;
	private TreemapHierarchyAxis hierarchy;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// Each axis is read on its own, so a missing child leaves only that getter returning null;
		// the cast throws ClassCastException if util builds another type.
		MIRDOMElement colorElement = util.getChildFieldObject(element, "Color");
		if (colorElement != null)
			color = (ColorAxis)util.parseObject(colorElement);
		MIRDOMElement sizeElement = util.getChildFieldObject(element, "Size");
		if (sizeElement != null)
			size = (TreemapSizeAxis)util.parseObject(sizeElement);
		MIRDOMElement hierarchyElement = util.getChildFieldObject(element, "Hierarchy");
		if (hierarchyElement != null)
			hierarchy = (TreemapHierarchyAxis)util.parseObject(hierarchyElement);
	}

	public ColorAxis getColor() {
		return color;
	}

	public TreemapSizeAxis getSize() {
		return size;
	}

	public TreemapHierarchyAxis getHierarchy() {
		return hierarchy;
	}
}
