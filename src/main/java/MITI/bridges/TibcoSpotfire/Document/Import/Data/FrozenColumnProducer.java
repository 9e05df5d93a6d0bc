/*
 * Reads a frozen column producer from a document element: first the inherited filtered-producer
 * fields, then an optional BaseProducer child parsed into a DataColumnProducer.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class FrozenColumnProducer extends FilteredColumnProducer {
	private DataColumnProducer baseProducer;

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);

		MIRDOMElement oBaseProducer = u.getChildFieldObject(o, "BaseProducer");
		if (oBaseProducer != null) {
			// If the parsed node is of another type, this cast throws ClassCastException.
			baseProducer = (DataColumnProducer) u.parseObject(oBaseProducer);
		}
	}

	public DataColumnProducer getBaseProducer() {
		return baseProducer;
	}

	public void setBaseProducer(DataColumnProducer baseProducer) {
		this.baseProducer = baseProducer;
	}
}
