/*
 * Column producer that keeps a list of removed column signatures. parse runs the
 * DataColumnProducer parsing, then fills that list from the "RemovedColumns" array.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class FilteredColumnProducer extends DataColumnProducer {
	
	private List<DataColumnSignature> removedColumns = new ArrayList<DataColumnSignature>();

	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		MIRDOMElement child = util.getChildFieldObject(data, "RemovedColumns");
		// An absent array leaves the list empty. ExternalColumnProducer inherits this parsing
		// before it reads its context.
		if (child != null)
			util.parseArray(child, removedColumns);
	}

	public List<DataColumnSignature> getRemovedColumns() {
		return removedColumns;
	}

	public void setRemovedColumns(List<DataColumnSignature> removedColumns) {
		this.removedColumns = removedColumns;
	}
	
	

}
