/*
 * Abstract base for selections read from a document node. parse fills the base fields, then reads
 * the "Name" string, then fills the list of partial explicit selections from the
 * "PartialSelections" array.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSelection extends DocumentNode {
	
	private String name;
	private List<PartialExplicitSelection> partialSelections = new ArrayList<PartialExplicitSelection>();

	public DataSelection() {
		
	}
	
	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		name = util.getFieldStringValue(data, "Name");
		// When "PartialSelections" is absent the list keeps its initial empty value, unless a
		// setter has already replaced it.
		MIRDOMElement child = util.getChildFieldObject(data, "PartialSelections");
		if (child != null)
			util.parseArray(child, partialSelections);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PartialExplicitSelection> getPartialSelections() {
		return partialSelections;
	}

	public void setPartialSelections(List<PartialExplicitSelection> partialSelections) {
		this.partialSelections = partialSelections;
	}
	
	
}
