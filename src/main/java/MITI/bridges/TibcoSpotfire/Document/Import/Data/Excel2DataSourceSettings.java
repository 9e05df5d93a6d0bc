/*
 * Settings node for a worksheet. parse fills the base Node fields through parseNode, then reads
 * the worksheet name from the "WorkSheetName" field, whose key spells Sheet with a capital S.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

public class Excel2DataSourceSettings extends Node {
	
	private String worksheetName;


	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parseNode(data, util);
		worksheetName = util.getFieldStringValue(data, "WorkSheetName");
	}

	public String getWorksheetName() {
		return worksheetName;
	}

	public void setWorksheetName(String worksheetName) {
		this.worksheetName = worksheetName;
	}
	
	

}
