/*
 * Reads a line chart: after the TrellisVisualization base parses, parse looks up the X, Y, Color
 * and Line children and builds each one that is present with util.parseObject. X and Y are cast to
 * ScaleAxis, Color to ColorAxis and Line to GroupByAxis.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class LineChart extends TrellisVisualization {
	private ScaleAxis x;
	private ScaleAxis y;
	private ColorAxis color;
	private GroupByAxis line;

	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// X, Y, Color, Line
		MIRDOMElement xElement = util.getChildFieldObject(element, "X");
		// Every child is optional; a missing one leaves its field unchanged, so an object parsed a
		// second time keeps values from the earlier parse.
		if (xElement != null)
			x = (ScaleAxis)util.parseObject(xElement);
		
		MIRDOMElement yElement = util.getChildFieldObject(element, "Y");
		if (yElement != null)
			y = (ScaleAxis)util.parseObject(yElement);

		MIRDOMElement colorElement = util.getChildFieldObject(element, "Color");
		if (colorElement != null)
			color = (ColorAxis)util.parseObject(colorElement);

		MIRDOMElement lineElement = util.getChildFieldObject(element, "Line");
		if (lineElement != null)
			line = (GroupByAxis)util.parseObject(lineElement);
	}

	public ScaleAxis getX() {
		return x;
	}

	public void setX(ScaleAxis x) {
		this.x = x;
	}

	public ScaleAxis getY() {
		return y;
	}

	public void setY(ScaleAxis y) {
		this.y = y;
	}

	public ColorAxis getColor() {
		return color;
	}

	public void setColor(ColorAxis color) {
		this.color = color;
	}

	public GroupByAxis getLine() {
		return line;
	}

	public void setLine(GroupByAxis line) {
		this.line = line;
	}
}
