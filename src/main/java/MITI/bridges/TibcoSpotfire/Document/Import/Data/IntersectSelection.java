/*
 * Collects the selections to intersect from a selections child and its Items array, after the base
 * selection fields are read.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class IntersectSelection extends Selection {
	/**
	 * Starts empty, so getSelections returns an empty list when no selections child exists.
	 */
	private List<Selection> selections = new ArrayList<Selection>();
	
	@Override
	public void parse(MIRDOMElement element, DOMUtil u) {
		super.parse(element, u);
		
		MIRDOMElement oParts = u.getChildFieldObject(element, "selections");
		if (oParts != null) {
			MIRDOMElement oPartsItems = u.getChildFieldObject(oParts, "Items");
			u.parseArray(oPartsItems, selections);
		}
	}

	public List<Selection> getSelections() {
		return selections;
	}

	public void setSelections(List<Selection> selections) {
		this.selections = selections;
	}
}
