/*
 * Holds one column of a graphical table: a title string and an optional miniature visualization,
 * both read by parse after the DocumentNode base has parsed the element.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class GraphicalTableColumn extends DocumentNode {
	private String title;
	private MiniatureVisualization miniatureVisualization;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// Assigned on every call whether or not a Title field exists, unlike the object field
		// below, so the value is whatever getFieldStringValue returns for this element.
		title = util.getFieldStringValue(element, "Title");

		MIRDOMElement miniatureVisualizationElement = util.getChildFieldObject(element, "MiniatureVisualization");
		if (miniatureVisualizationElement != null)
			miniatureVisualization = (MiniatureVisualization)util.parseObject(miniatureVisualizationElement);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public MiniatureVisualization getMiniatureVisualization() {
		return miniatureVisualization;
	}

	public void setMiniatureVisualization(MiniatureVisualization miniatureVisualization) {
		this.miniatureVisualization = miniatureVisualization;
	}
}
