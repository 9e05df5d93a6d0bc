/*
 * Gathers ManagedDataConnection items from an Items array after the base node fields are read.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class ManagedDataConnectionCollection extends DocumentNode {
	/**
	 * Starts empty, and stays empty when no Items child is found, because parseArray is then never
	 * called.
	 */
	private List<ManagedDataConnection> items = new ArrayList<ManagedDataConnection>();

	public ManagedDataConnectionCollection() {

	}

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);

		MIRDOMElement oItems = u.getChildFieldObject(o, "Items");
		if (oItems != null) {
			u.parseArray(oItems, items);
		}
	}
}
