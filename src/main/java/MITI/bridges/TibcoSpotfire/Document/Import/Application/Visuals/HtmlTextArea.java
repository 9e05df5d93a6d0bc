/*
 * Parses an HTML text area: TextArea's fields first, then the HtmlContent string and the optional
 * Controls child, which DOMUtil.parseObject turns into an HtmlTextAreaControlCollection.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.HtmlTextAreaControlCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A text area with HTML content and the controls that the content places with SpotfireControl
 * elements.
 */
public class HtmlTextArea extends TextArea {
	/**
	 * The raw HTML exactly as DOMUtil returns it for the HtmlContent field; no markup is parsed
	 * here.
	 */
	private String htmlContent;
	/**
	 * Null when the element has no Controls child.
	 */
	private HtmlTextAreaControlCollection controls;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		htmlContent = util.getFieldStringValue(element, "HtmlContent");
		MIRDOMElement controlsElement = util.getChildFieldObject(element, "Controls");
		if (controlsElement != null)
			controls = (HtmlTextAreaControlCollection)util.parseObject(controlsElement);
	}

	public String getHtmlContent() {
		return htmlContent;
	}

	public HtmlTextAreaControlCollection getControls() {
		return controls;
	}
}
