/*
 * Holds the layers of a map chart as an ordered list, passing the Items child and the existing
 * list to util.parseArray after the DocumentNode base has read the element.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class MapChartLayerCollection extends DocumentNode {
	/**
	 * Initialized empty, so a chart without an Items child gets an empty list, not null.
	 */
	private List<MapChartLayer> items = new ArrayList<MapChartLayer>();

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
		
	    MIRDOMElement itemsElement = util.getChildFieldObject(element, "Items");
	    if (itemsElement != null)
	    	util.parseArray(itemsElement, items);
	}

	public List<MapChartLayer> getItems() {
		return items;
	}

	public void setItems(List<MapChartLayer> items) {
		this.items = items;
	}
}
