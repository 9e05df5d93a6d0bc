/*
 * Keeps the ordered list of columns of a graphical table, passing the Items child and the list
 * this object already holds to util.parseArray.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class GraphicalTableColumnCollection extends DocumentNode {
	/**
	 * Starts empty, so a missing Items child leaves getItems returning an empty list rather than
	 * null; getItems hands out this list itself, not a copy.
	 */
	private List<GraphicalTableColumn> items = new ArrayList<GraphicalTableColumn>();

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		MIRDOMElement itemsElement = util.getChildFieldObject(element, "Items");
		if (itemsElement != null)
			util.parseArray(itemsElement, items);
	}

	public List<GraphicalTableColumn> getItems() {
		return items;
	}

	public void setItems(List<GraphicalTableColumn> items) {
		this.items = items;
	}
}
