/*
 * Mapper reference that resolves to a data table. After the inherited parsing, parse goes into the
 * "Reference" child and then into its "Value" child, and only that inner element is parsed as the
 * DataTable. If either level is missing, the table stays null.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class DataTableReference extends MapperReference {
	
	private DataTable dataTable = null;

	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		MIRDOMElement child = util.getChildFieldObject(data, "Reference");
		if (child != null) {
			child = util.getChildFieldObject(child, "Value");
			if (child != null)
				dataTable = (DataTable)util.parseObject(child);
		}
	}

	public DataTable getDataTable() {
		return dataTable;
	}

	public void setDataTable(DataTable dataTable) {
		this.dataTable = dataTable;
	}
	
	

}
