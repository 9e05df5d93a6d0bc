/*
 * Reads a KPI visualization made of up to six optional parts: a tile axis, x and y axes, a color
 * axis, a comparative axis and a sort column. After the Visualization base parses the element,
 * parse checks each named child in that order. When a child is present, it converts it with
 * util.parseObject and casts it to the field's type. A missing child leaves its field as before,
 * which is null on a new object, and the getters return the fields directly.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class KpiVisualization extends Visualization {
	/**
	 * Typed as the general Axis, so the TileAxis child may parse to any Axis subclass, while the
	 * other fields need their narrower types.
	 */
	private Axis tileAxis;
	private KpiXAxis xAxis;
	private KpiYAxis yAxis;
	private ColorAxis colorAxis;
	private KpiComparativeAxis comparativeAxis;
	private KpiSortColumn sortColumn;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
		
	    // The steps run in a fixed order, so a ClassCastException at one child leaves the fields
	    // read before it set and those after it untouched.
	    MIRDOMElement tileAxisElement = util.getChildFieldObject(element, "TileAxis");
	    if (tileAxisElement != null)
	    	tileAxis = (Axis)util.parseObject(tileAxisElement);
	    
	    MIRDOMElement xAxisElement = util.getChildFieldObject(element, "XAxis");
	    if (xAxisElement != null)
	    	xAxis = (KpiXAxis)util.parseObject(xAxisElement);
	    
	    MIRDOMElement yAxisElement = util.getChildFieldObject(element, "YAxis");
	    if (yAxisElement != null)
	    	yAxis = (KpiYAxis)util.parseObject(yAxisElement);
	    
	    MIRDOMElement colorAxisElement = util.getChildFieldObject(element, "ColorAxis");
	    if (colorAxisElement != null)
	    	colorAxis = (ColorAxis)util.parseObject(colorAxisElement);
	    
	    MIRDOMElement comparativeAxisElement = util.getChildFieldObject(element, "ComparativeAxis");
	    if (comparativeAxisElement != null)
	    	comparativeAxis = (KpiComparativeAxis)util.parseObject(comparativeAxisElement);

	    MIRDOMElement sortColumnElement = util.getChildFieldObject(element, "SortColumn");
	    if (sortColumnElement != null)
	    	sortColumn = (KpiSortColumn)util.parseObject(sortColumnElement);
	}

	public Axis getTileAxis() {
		return tileAxis;
	}

	public void setTileAxis(Axis tileAxis) {
		this.tileAxis = tileAxis;
	}

	public KpiXAxis getxAxis() {
		return xAxis;
	}

	public void setxAxis(KpiXAxis xAxis) {
		this.xAxis = xAxis;
	}

	public KpiYAxis getyAxis() {
		return yAxis;
	}

	public void setyAxis(KpiYAxis yAxis) {
		this.yAxis = yAxis;
	}

	public ColorAxis getColorAxis() {
		return colorAxis;
	}

	public void setColorAxis(ColorAxis colorAxis) {
		this.colorAxis = colorAxis;
	}

	public KpiComparativeAxis getComparativeAxis() {
		return comparativeAxis;
	}

	public void setComparativeAxis(KpiComparativeAxis comparativeAxis) {
		this.comparativeAxis = comparativeAxis;
	}

	public KpiSortColumn getSortColumn() {
		return sortColumn;
	}

	public void setSortColumn(KpiSortColumn sortColumn) {
		this.sortColumn = sortColumn;
	}
}
