/*
 * Data source whose own field is the id of a data table. After the shared DataSource fields, parse
 * reads the "DataTableId" child as a SystemGuid, and the id stays null when that child is absent.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemGuid;
import MITI.bridges.dom.MIRDOMElement;

public class DataTableDataSource extends DataSource {
	
	private SystemGuid dataTableId;

	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		MIRDOMElement child = util.getChildFieldObject(data, "DataTableId");
		if (child != null)
			dataTableId = (SystemGuid)util.parseObject(child);
	}

	public SystemGuid getDataTableId() {
		return dataTableId;
	}

	public void setDataTableId(SystemGuid dataTableId) {
		this.dataTableId = dataTableId;
	}
	
	

}
