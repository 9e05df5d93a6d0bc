/*
 * Base of all visual content: after DocumentNode.parse it reads the TypeId child into a
 * TypeIdentifier, and each subclass reaches this parse first through its own chain of super calls.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.TypeIdentifier;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The content of a visual: a visualization or a text area, with the identifier of its type.
 */
public class VisualContent extends DocumentNode {
	private TypeIdentifier typeId;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// typeId stays null when the element has no TypeId child, so callers of getTypeId must
		// allow null.
		MIRDOMElement typeIdElement = util.getChildFieldObject(element, "TypeId");
		if (typeIdElement != null)
			typeId = (TypeIdentifier)util.parseObject(typeIdElement);
	}

	public TypeIdentifier getTypeId() {
		return typeId;
	}
}
