/*
 * Keeps the KPI entries of a visualization as an ordered list, handing the Items child and the
 * held list to util.parseArray.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class KpiCollection extends DocumentNode {
	/**
	 * Created empty, so with no Items child the list stays empty rather than null; setItems swaps
	 * in the list that a later parse would pass to parseArray.
	 */
	private List<KpiContent> items = new ArrayList<KpiContent>();

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		MIRDOMElement itemsElement = util.getChildFieldObject(element, "Items");
		if (itemsElement != null)
			util.parseArray(itemsElement, items);
	}

	public List<KpiContent> getItems() {
		return items;
	}

	public void setItems(List<KpiContent> items) {
		this.items = items;
	}
}
