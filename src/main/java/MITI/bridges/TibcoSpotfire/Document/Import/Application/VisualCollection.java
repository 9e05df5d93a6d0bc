/*
 * Parses the visuals of a page into a list filled from the Items child, plus a CurrentVisual that
 * is parsed separately.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class VisualCollection extends DocumentNode {
	/**
	 * The list starts empty, so a missing Items child leaves an empty list, not null.
	 */
	private List<Visual> items = new ArrayList<Visual>();
	private Visual currentVisual;

	@Override
	public void parse(MIRDOMElement item, DOMUtil domUtil) {
		super.parse(item, domUtil);
	
		MIRDOMElement itemsElement= domUtil.getChildFieldObject(item, "Items");
		
        if(itemsElement != null) {   
        	domUtil.parseArray(itemsElement, this.items);
        }
        
        // CurrentVisual is parsed from its own element rather than looked up among the list items,
        // and stays null when absent.
        MIRDOMElement currentVisualElement= domUtil.getChildFieldObject(item, "CurrentVisual");
        if (currentVisualElement != null) {
        	this.currentVisual = (Visual) domUtil.parseObject(currentVisualElement);
        }
	}
	
	public List<Visual> getItems() {
		return items;
	}

	public void setItems(List<Visual> items) {
		this.items = items;
	}

	public Visual getCurrentVisual() {
		return currentVisual;
	}

	public void setCurrentVisual(Visual currentVisual) {
		this.currentVisual = currentVisual;
	}

}
