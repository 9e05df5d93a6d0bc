/*
 * Reads a feature layer from a document element into four optional parts: a color axis, a geometry
 * grouping axis, a label column and a geocoding count column. parse first lets the
 * LayerVisualization chain read the inherited fields. It then looks up each named child field and,
 * only when that child is present, builds an object through util.parseObject and casts it to the
 * field's type. A missing child leaves its field untouched, so on a fresh object it stays null,
 * and the getters and setters expose the fields directly.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class FeatureLayerVisualization extends LayerVisualization {
	private ColorAxis colorAxis;
	private GroupByAxis geometryByAxis;
	private LabelColumn labelColumn;
	private MapExpressionColumn geocodingCountColumn;

	/**
	 * If a child parses to an object of another class, the cast throws ClassCastException, and the
	 * fields after it are not read.
	 */
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		MIRDOMElement colorAxisElement = util.getChildFieldObject(element, "ColorAxis");
		if (colorAxisElement != null)
			colorAxis = (ColorAxis)util.parseObject(colorAxisElement);

		MIRDOMElement geometryByAxisElement = util.getChildFieldObject(element, "GeometryByAxis");
		if (geometryByAxisElement != null)
			geometryByAxis = (GroupByAxis)util.parseObject(geometryByAxisElement);

		MIRDOMElement labelColumnElement = util.getChildFieldObject(element, "LabelColumn");
		if (labelColumnElement != null)
			labelColumn = (LabelColumn)util.parseObject(labelColumnElement);

		MIRDOMElement geocodingCountColumnElement = util.getChildFieldObject(element, "GeocodingCountColumn");
		if (geocodingCountColumnElement != null)
			geocodingCountColumn = (MapExpressionColumn)util.parseObject(geocodingCountColumnElement);
	}

	public ColorAxis getColorAxis() {
		return colorAxis;
	}

	public void setColorAxis(ColorAxis colorAxis) {
		this.colorAxis = colorAxis;
	}

	public GroupByAxis getGeometryByAxis() {
		return geometryByAxis;
	}

	public void setGeometryByAxis(GroupByAxis geometryByAxis) {
		this.geometryByAxis = geometryByAxis;
	}

	public LabelColumn getLabelColumn() {
		return labelColumn;
	}

	public void setLabelColumn(LabelColumn labelColumn) {
		this.labelColumn = labelColumn;
	}

	public MapExpressionColumn getGeocodingCountColumn() {
		return geocodingCountColumn;
	}

	public void setGeocodingCountColumn(MapExpressionColumn geocodingCountColumn) {
		this.geocodingCountColumn = geocodingCountColumn;
	}
}
