/*
 * Derived column that owns a column producer. After the DerivedColumnImpl parsing, it reads the
 * producer's column name and parses the "OwnedColumnProducer" child into the producer field.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class DerivedOwningColumnImpl extends DerivedColumnImpl {
	
	private DataColumnProducer columnProducer;
	private String columnProducerColumnName;

	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		columnProducerColumnName = util.getFieldStringValue(data, "ColumnProducerColumnName");
		// The producer is optional: when the child is absent, columnProducer stays null, while the
		// column name has still been read above.
		MIRDOMElement child = util.getChildFieldObject(data, "OwnedColumnProducer");
		if (child != null)
			columnProducer = (DataColumnProducer)util.parseObject(child);
	}

	public DataColumnProducer getColumnProducer() {
		return columnProducer;
	}

	public void setColumnProducer(DataColumnProducer columnProducer) {
		this.columnProducer = columnProducer;
	}

	public String getColumnProducerColumnName() {
		return columnProducerColumnName;
	}

	public void setColumnProducerColumnName(String columnProducerColumnName) {
		this.columnProducerColumnName = columnProducerColumnName;
	}
	
	

}
