/*
 * Reads a table mapper by handing the elements of its Items array, together with the items list,
 * to util.parseKeyValuePairs.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

// Spotfire.Dxp.Data.TableMapper
public class TableMapper extends DocumentNode {

	/**
	 * Created in the constructor, so getItems returns an empty list rather than null when Items is
	 * absent.
	 */
	private List<DataTableReference> items;

	public TableMapper() {
		items = new ArrayList<DataTableReference>();
	}
	
	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		super.parse(jsonObject, util);
		MIRDOMElement itemsObject = util.getChildFieldObject(jsonObject, "Items");
		if (itemsObject != null) {
			util.parseKeyValuePairs(util.getArrayElements(itemsObject), items);
		}
	}

	public List<DataTableReference> getItems(){
		return items;
	}
	
}
