/*
 * A mapper reference that points at a PartialSelection, parsed from its Reference child after the
 * base reference fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class PartialSelectionReference extends MapperReference {
	private PartialSelection reference;

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);

		MIRDOMElement oReference = u.getChildFieldObject(o, "Reference");
		if (oReference != null) {
			// The cast also accepts subtypes such as PartialExplicitSelection. An absent Reference
			// child leaves the field null on a new instance.
			reference = (PartialSelection) u.parseObject(oReference);
		}
	}

	public PartialSelection getReference() {
		return reference;
	}

	public void setReference(PartialSelection reference) {
		this.reference = reference;
	}
}
