/*
 * Reads the markings of the document. Entries under Items, then Nodes, are parsed into the items
 * list, and a separate DefaultMarking child is parsed into its own field.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class DataMarkingSelectionCollection extends DocumentNode
{
	/**
	 * Filled by parseArray and never cleared, and getItems hands out this same list.
	 */
	private List<DataMarkingSelection> items = new ArrayList<DataMarkingSelection>();
	private DataMarkingSelection defaultMarking = null;
	
	public void parse(MIRDOMElement element, DOMUtil util)
	{
		super.parse(element, util);
		
		MIRDOMElement items = util.getChildFieldObject(element, "Items");
		if (items != null)
		{
			// Both levels must exist. With Items but no Nodes the list stays empty, while
			// DefaultMarking is still read independently.
			MIRDOMElement nodes = util.getChildFieldObject(items, "Nodes");
			if (nodes != null)
				util.parseArray(nodes, this.items);
		}
		
		MIRDOMElement defaultMarking = util.getChildFieldObject(element, "DefaultMarking");
		if (defaultMarking != null)
			this.defaultMarking = (DataMarkingSelection)util.parseObject(defaultMarking);
	}

	public DataMarkingSelection getDefaultMarking()
	{
		return defaultMarking;
	}

	public void setDefaultMarking(DataMarkingSelection defaultMarking)
	{
		this.defaultMarking = defaultMarking;
	}

	public List<DataMarkingSelection> getItems()
	{
		return items;
	}
	
}
