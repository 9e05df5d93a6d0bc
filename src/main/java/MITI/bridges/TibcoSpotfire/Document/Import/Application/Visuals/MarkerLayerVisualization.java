/*
 * Parses a map marker layer on top of LayerVisualization. It reads an optional ScatterLayer child,
 * the PositioningMethod string, and three optional geocoding columns (X, Y and count), each built
 * by DOMUtil.parseObject as a MapExpressionColumn. Every part is independent, so any of them may
 * be missing, and its getter then returns null.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A marker layer of a map chart: its scatter layer and how markers are placed (Identifier or
 * LongitudeLatitude, with the longitude and latitude columns).
 */
public class MarkerLayerVisualization extends LayerVisualization {
	private ScatterLayer scatterLayer;
	/**
	 * Kept as the raw string; it is not checked against the known methods.
	 */
	private String positioningMethod;
	private MapExpressionColumn geocodingXColumn;
	private MapExpressionColumn geocodingYColumn;
	private MapExpressionColumn geocodingCountColumn;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// Each child is looked up by field name and parsed only when present. A present child that
		// parseObject builds as another class makes the cast throw ClassCastException.
		MIRDOMElement scatterLayerElement = util.getChildFieldObject(element, "ScatterLayer");
		if (scatterLayerElement != null)
			scatterLayer = (ScatterLayer)util.parseObject(scatterLayerElement);
		positioningMethod = util.getFieldStringValue(element, "PositioningMethod");
		// The three geocoding columns are read the same way, one field name each.
		MIRDOMElement geocodingXColumnElement = util.getChildFieldObject(element, "GeocodingXColumn");
		if (geocodingXColumnElement != null)
			geocodingXColumn = (MapExpressionColumn)util.parseObject(geocodingXColumnElement);
		MIRDOMElement geocodingYColumnElement = util.getChildFieldObject(element, "GeocodingYColumn");
		if (geocodingYColumnElement != null)
			geocodingYColumn = (MapExpressionColumn)util.parseObject(geocodingYColumnElement);
		MIRDOMElement geocodingCountColumnElement = util.getChildFieldObject(element, "GeocodingCountColumn");
		if (geocodingCountColumnElement != null)
			geocodingCountColumn = (MapExpressionColumn)util.parseObject(geocodingCountColumnElement);
	}

	public ScatterLayer getScatterLayer() {
		return scatterLayer;
	}

	public String getPositioningMethod() {
		return positioningMethod;
	}

	public MapExpressionColumn getGeocodingXColumn() {
		return geocodingXColumn;
	}

	public MapExpressionColumn getGeocodingYColumn() {
		return geocodingYColumn;
	}

	public MapExpressionColumn getGeocodingCountColumn() {
		return geocodingCountColumn;
	}
}
