/*
 * Parses a map chart layer: DocumentNode's fields first, then the Title field as a string.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A layer of a map chart, with its title.
 */
public class MapChartLayer extends DocumentNode {
	private String title;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// Read after DocumentNode's fields; getTitle returns exactly what getFieldStringValue
		// gave.
		title = util.getFieldStringValue(element, "Title");
	}

	public String getTitle() {
		return title;
	}
}
