/*
 * Parses a KPI chart: Visualization's fields first, then the optional KpiCollection child through
 * DOMUtil.parseObject.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A KPI chart and its collection of KPIs.
 */
public class KpiChart extends Visualization {
	private KpiCollection kpiCollection;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// A chart without a KpiCollection child keeps a null collection, so callers of
		// getKpiCollection must allow null.
		MIRDOMElement kpiCollectionElement = util.getChildFieldObject(element, "KpiCollection");
		if (kpiCollectionElement != null)
			kpiCollection = (KpiCollection)util.parseObject(kpiCollectionElement);
	}

	public KpiCollection getKpiCollection() {
		return kpiCollection;
	}
}
