/*
 * Mapper reference to an external column producer. Unlike DataTableReference, parse takes the
 * "Reference" child itself as the object, with no "Value" level in between, and leaves the field
 * null when that child is absent.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class ExternalProducerReference extends MapperReference {
	
	private ExternalColumnProducer reference;

	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		MIRDOMElement child = util.getChildFieldObject(data, "Reference");
		if (child != null)
			reference = (ExternalColumnProducer)util.parseObject(child);
	}

	public ExternalColumnProducer getReference() {
		return reference;
	}

	public void setReference(ExternalColumnProducer reference) {
		this.reference = reference;
	}
	
}
