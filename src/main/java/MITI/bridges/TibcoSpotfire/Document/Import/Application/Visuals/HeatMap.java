/*
 * Reads a heat map visualization: after the TrellisVisualization base parses, parse picks up the
 * optional Measures child as a HeatMapMeasureAxis and the X and Y children as ScaleAxis objects,
 * each only when that child field exists. Fields whose children are missing keep their prior
 * value, which is null on a new object.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class HeatMap extends TrellisVisualization {
	private HeatMapMeasureAxis measures;
	private ScaleAxis x;
	private ScaleAxis y;

	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		MIRDOMElement measuresElement = util.getChildFieldObject(element, "Measures");
		if (measuresElement != null)
			measures = (HeatMapMeasureAxis)util.parseObject(measuresElement);

		MIRDOMElement xElement = util.getChildFieldObject(element, "X");
		if (xElement != null)
			x = (ScaleAxis)util.parseObject(xElement);

		MIRDOMElement yElement = util.getChildFieldObject(element, "Y");
		if (yElement != null)
			y = (ScaleAxis)util.parseObject(yElement);
	}

	public HeatMapMeasureAxis getMeasures() {
		return measures;
	}

	public void setMeasures(HeatMapMeasureAxis measures) {
		this.measures = measures;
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
}
