/*
 * Reads the backing object of a hierarchy column: DerivedColumnImpl.parse runs first, then the
 * Producer child, when present, is parsed by util into a DataColumnProducer.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Backing object of a hierarchy column: the producer whose expression lists its levels.
 */
public class HierarchyColumnImpl extends DerivedColumnImpl {
	private DataColumnProducer columnProducer;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// The document key is Producer, not ColumnProducer; a missing child leaves columnProducer
		// null.
		MIRDOMElement columnProducerElement = util.getChildFieldObject(element, "Producer");
		if (columnProducerElement != null)
			columnProducer = (DataColumnProducer)util.parseObject(columnProducerElement);
	}

	public DataColumnProducer getColumnProducer() {
		return columnProducer;
	}
}
