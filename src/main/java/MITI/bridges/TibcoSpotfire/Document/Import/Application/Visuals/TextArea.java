/*
 * Reads a text area: VisualContent.parse takes the TypeId first, then RtfContent is read as a
 * plain string and kept unchanged.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A text area with rich text content.
 */
public class TextArea extends VisualContent {
	private String rtfContent;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		rtfContent = util.getFieldStringValue(element, "RtfContent");
	}

	public String getRtfContent() {
		return rtfContent;
	}
}
