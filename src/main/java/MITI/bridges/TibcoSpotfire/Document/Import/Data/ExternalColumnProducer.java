/*
 * Filtered column producer that also carries a context. After the inherited removed-column
 * parsing, parse reads the optional "Context" child as a ColumnProducerContext, which stays null
 * when that child is absent.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class ExternalColumnProducer extends FilteredColumnProducer {
	
	private ColumnProducerContext context;

	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		MIRDOMElement child = util.getChildFieldObject(data, "Context");
		if (child != null)
			context = (ColumnProducerContext)util.parseObject(child);
	}

	public ColumnProducerContext getContext() {
		return context;
	}

	public void setContext(ColumnProducerContext context) {
		this.context = context;
	}
	
	

}
