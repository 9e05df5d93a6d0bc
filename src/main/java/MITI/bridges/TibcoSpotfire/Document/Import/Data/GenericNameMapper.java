/*
 * Builds a list of mapper references from the key/value array under an Items child, after the base
 * document node fields are read.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class GenericNameMapper extends DocumentNode {
	private List<MapperReference> items = new ArrayList<>();

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);

		// If either the Items child or its array is missing, the method returns early and items
		// stays as it was, which is empty on a new instance.
		MIRDOMElement oItems = u.getChildFieldObject(o, "Items");
		if (oItems == null) return;
		List<MIRDOMElement> oFilterSpecsList = u.getArrayElements(oItems);
		if (oFilterSpecsList == null) return;
		u.parseKeyValuePairs(oFilterSpecsList, items);
	}

	public List<MapperReference> getItems() {
		return items;
	}

	public void setItems(List<MapperReference> items) {
		this.items = items;
	}
}
