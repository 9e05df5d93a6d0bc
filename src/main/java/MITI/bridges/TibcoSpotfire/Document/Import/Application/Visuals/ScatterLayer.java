/*
 * Parses the markers of a plot into eleven optional parts: the X and Y scale axes, the color,
 * size, shape, rotation and drawing-order axes, the label column, the line connection, the
 * categorical marker axis and the pie marker. parse runs DocumentNode.parse first, then reads each
 * part the same way, by child field name through DOMUtil. Any part whose child is absent stays
 * null, so any subset of the parts can be present.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The markers of a scatter plot, a pie chart or a map marker layer, with their axes.
 */
public class ScatterLayer extends DocumentNode {
	/**
	 * x and y are both ScaleAxis; only the field names X and Y tell them apart, not their type.
	 */
	private ScaleAxis x;
	private ScaleAxis y;
	private ColorAxis color;
	private SizeAxis size;
	private ShapeAxis shape;
	private MarkerRotationAxis markerRotation;
	private LabelColumn labelColumn;
	private LineConnection lineConnection;
	/**
	 * marker is a CategoricalAxis, while pieMarker holds the pie-specific color and sector-size
	 * axes.
	 */
	private CategoricalAxis marker;
	private PieMarker pieMarker;
	private OrderByAxis drawingOrder;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		// DocumentNode's fields are read first. The eleven child reads that follow do not depend
		// on one another, so their order can change without effect.
		super.parse(element, util);

		// Each read is a lookup, a null check, parseObject and a cast. A child that parseObject
		// builds as another class makes the cast throw ClassCastException.
		MIRDOMElement xElement = util.getChildFieldObject(element, "X");
		if (xElement != null)
			x = (ScaleAxis)util.parseObject(xElement);
		MIRDOMElement yElement = util.getChildFieldObject(element, "Y");
		if (yElement != null)
			y = (ScaleAxis)util.parseObject(yElement);
		MIRDOMElement colorElement = util.getChildFieldObject(element, "Color");
		if (colorElement != null)
			color = (ColorAxis)util.parseObject(colorElement);
		MIRDOMElement sizeElement = util.getChildFieldObject(element, "Size");
		if (sizeElement != null)
			size = (SizeAxis)util.parseObject(sizeElement);
		MIRDOMElement shapeElement = util.getChildFieldObject(element, "Shape");
		if (shapeElement != null)
			shape = (ShapeAxis)util.parseObject(shapeElement);
		MIRDOMElement markerRotationElement = util.getChildFieldObject(element, "MarkerRotation");
		if (markerRotationElement != null)
			markerRotation = (MarkerRotationAxis)util.parseObject(markerRotationElement);
		MIRDOMElement labelColumnElement = util.getChildFieldObject(element, "LabelColumn");
		if (labelColumnElement != null)
			labelColumn = (LabelColumn)util.parseObject(labelColumnElement);
		MIRDOMElement lineConnectionElement = util.getChildFieldObject(element, "LineConnection");
		if (lineConnectionElement != null)
			lineConnection = (LineConnection)util.parseObject(lineConnectionElement);
		MIRDOMElement markerElement = util.getChildFieldObject(element, "Marker");
		if (markerElement != null)
			marker = (CategoricalAxis)util.parseObject(markerElement);
		MIRDOMElement pieMarkerElement = util.getChildFieldObject(element, "PieMarker");
		if (pieMarkerElement != null)
			pieMarker = (PieMarker)util.parseObject(pieMarkerElement);
		MIRDOMElement drawingOrderElement = util.getChildFieldObject(element, "DrawingOrder");
		if (drawingOrderElement != null)
			drawingOrder = (OrderByAxis)util.parseObject(drawingOrderElement);
	}

	/**
	 * Every getter returns null for a part the element lacked, so callers must check before use.
	 */
	public ScaleAxis getX() {
		return x;
	}

	public ScaleAxis getY() {
		return y;
	}

	public ColorAxis getColor() {
		return color;
	}

	public SizeAxis getSize() {
		return size;
	}

	public ShapeAxis getShape() {
		return shape;
	}

	public MarkerRotationAxis getMarkerRotation() {
		return markerRotation;
	}

	public LabelColumn getLabelColumn() {
		return labelColumn;
	}

	public LineConnection getLineConnection() {
		return lineConnection;
	}

	public CategoricalAxis getMarker() {
		return marker;
	}

	public PieMarker getPieMarker() {
		return pieMarker;
	}

	public OrderByAxis getDrawingOrder() {
		return drawingOrder;
	}
}
