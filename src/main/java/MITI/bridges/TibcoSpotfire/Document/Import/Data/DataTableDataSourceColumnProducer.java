/*
 * Source column producer that also carries a data table. After the inherited parsing, parse reads
 * the "SourceTable" child as a DataTable object, and the field stays null when that child is
 * absent.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class DataTableDataSourceColumnProducer extends SourceColumnProducer {
	
	private DataTable sourceTable;

	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		MIRDOMElement child = util.getChildFieldObject(data, "SourceTable");
		if (child != null)
			this.sourceTable = (DataTable)util.parseObject(child);
	}

	public DataTable getSourceTable() {
		return sourceTable;
	}

	public void setSourceTable(DataTable sourceTable) {
		this.sourceTable = sourceTable;
	}
	
	

}
