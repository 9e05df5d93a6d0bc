/*
 * Parses a panel collection by filling a list of Panel objects from the Items child through
 * domUtil.parseArray.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class PanelCollection extends DocumentNode {
	/**
	 * The list starts empty, so a collection with no Items child reports an empty list rather than
	 * null; setPanels replaces it with the caller's list.
	 */
	private List<Panel> panels = new ArrayList<Panel>();


	@Override
	public void parse(MIRDOMElement item, DOMUtil domUtil) {
		super.parse(item, domUtil);
		
        MIRDOMElement elemItems= domUtil.getChildFieldObject(item, "Items");

        if (elemItems != null) {
        	domUtil.parseArray(elemItems, this.panels);
        }
	}

	public List<Panel> getPanels() {
		return panels;
	}

    public void setPanels(List<Panel> panels) {
		this.panels = panels;
	}

}
