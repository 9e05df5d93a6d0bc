/*
 * Parses a text-area control that embeds a miniature visualization. HtmlTextAreaControl's fields
 * are read first, then the optional Visual child, which DOMUtil.parseObject builds and which is
 * cast to Visual.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls;

import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visual;
import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A control of a text area that shows a miniature visualization, held by its visual.
 */
public class MiniatureVisualizationControl extends HtmlTextAreaControl {
	private Visual visual;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// Without a Visual child the field stays null. If parseObject returns something other than
		// a Visual, the cast throws ClassCastException.
		MIRDOMElement visualElement = util.getChildFieldObject(element, "Visual");
		if (visualElement != null)
			visual = (Visual)util.parseObject(visualElement);
	}

	public Visual getVisual() {
		return visual;
	}
}
