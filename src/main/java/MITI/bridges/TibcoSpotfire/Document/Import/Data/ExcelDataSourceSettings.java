/*
 * Extends the OLE DB settings with a worksheet name. parse first reads the inherited
 * OleDbDataSourceSettings fields, then the "WorkSheetName" string field.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class ExcelDataSourceSettings extends OleDbDataSourceSettings {
	
	private String worksheetName;


	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		worksheetName = util.getFieldStringValue(data, "WorkSheetName");
	}

	public String getWorksheetName() {
		return worksheetName;
	}

	public void setWorksheetName(String worksheetName) {
		this.worksheetName = worksheetName;
	}
	
	

}
