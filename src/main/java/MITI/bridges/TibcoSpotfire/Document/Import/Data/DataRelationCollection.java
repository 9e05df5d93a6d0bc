/*
 * Holds the relations read from a document node. parse runs the base DocumentNode parsing first,
 * then fills the list from the "Items" child array, and the list stays empty when that child is
 * absent.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class DataRelationCollection extends DocumentNode {
	
	private List<DataRelation> dataRelations = new ArrayList<DataRelation>();

	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		MIRDOMElement child = util.getChildFieldObject(data, "Items");
		if (child != null)
			util.parseArray(child, dataRelations);
	}

	public List<DataRelation> getItems() {
		return dataRelations;
	}

}
