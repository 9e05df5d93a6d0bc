/*
 * Reads a line connection made of a categorical Line axis and a continuous Order axis, each parsed
 * only when its child field exists, after the DocumentNode base has read the element.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class LineConnection extends DocumentNode {
	private CategoricalAxis line;
	private ContinuousAxis order;

	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// Line
		MIRDOMElement lineElement = util.getChildFieldObject(element, "Line");
		if (lineElement != null)
			line = (CategoricalAxis)util.parseObject(lineElement);
		
		// Order
		MIRDOMElement orderElement = util.getChildFieldObject(element, "Order");
		// Order is read after Line, so a failed cast on Order leaves line already set.
		if (orderElement != null)
			order = (ContinuousAxis)util.parseObject(orderElement);
	}

	public CategoricalAxis getLine() {
		return line;
	}

	public void setLine(CategoricalAxis line) {
		this.line = line;
	}

	public ContinuousAxis getOrder() {
		return order;
	}

	public void setOrder(ContinuousAxis order) {
		this.order = order;
	}
}
