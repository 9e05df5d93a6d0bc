/*
 * Collects the data tables of a document. parse fills the base fields, then walks from "Items"
 * down to its "Nodes" child and parses that array into the table list.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class DataTableCollection extends DocumentNode {
	
	private List<DataTable> dataTables = new ArrayList<DataTable>();


	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		MIRDOMElement child = util.getChildFieldObject(data, "Items");
		if (child != null) {
			// The tables sit two levels down; if either "Items" or "Nodes" is missing, the list
			// stays empty.
			MIRDOMElement childNodes = util.getChildFieldObject(child, "Nodes");
			if (childNodes != null) {
				util.parseArray(childNodes, dataTables);
			}
		}
	}

	public List<DataTable> getDataTables() {
		return dataTables;
	}

	public void setDataTables(List<DataTable> dataTables) {
		this.dataTables = dataTables;
	}
	
	

}
