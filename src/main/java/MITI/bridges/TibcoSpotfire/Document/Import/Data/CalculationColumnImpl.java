/*
 * Reads a calculated column. After the derived-column base fields, it parses the optional Producer
 * child into a DataColumnProducer kept in columnProducer.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class CalculationColumnImpl extends DerivedColumnImpl
{
	private DataColumnProducer columnProducer;		// <Producer>
		
	@Override
	public void parse(MIRDOMElement object, DOMUtil domUtil)
	{
		super.parse(object, domUtil);
		
		MIRDOMElement mir_producer = domUtil.getChildFieldObject(object, "Producer");											// <Producer>
		// Without a Producer child the field stays null, so callers of getColumnProducer must
		// handle null.
		if (mir_producer != null)
			columnProducer = (DataColumnProducer) domUtil.parseObject(mir_producer);
	}

	public DataColumnProducer getColumnProducer()
	{
		return columnProducer;
	}

	public void setColumnProducer(DataColumnProducer columnProducer)
	{
		this.columnProducer = columnProducer;
	}
}
