/*
 * Describes the merge step that deletes a target object. print writes the object as a TargetObject
 * child of an element named after the class, and parse reads that same child back into the
 * inherited field.
 */
package MITI.server.services.comparison.merge;

import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.XmlUtil;

import org.w3c.dom.Element;

/**
 * Deletes an object of the target, with what it owns.
 */
public class DeleteObjectAction extends MergeAction {

	public DeleteObjectAction(ObjectIdentifier id, int type) {
		super(id, type);
	}

	/**
	 * Empty instance for MergeActions.parse, which then replaces the object.
	 */
	public DeleteObjectAction() {
		super(null, 0);
	}

	@Override
	public Element print(Element parent) {
		// Uses the class's simple name as the element name, so a class rename changes the XML and
		// breaks reading older output.
		Element action = XmlUtil.appendNewElement(parent, null, DeleteObjectAction.class.getSimpleName());
		print(action, getObject(), "TargetObject");
		return action;
	}

	@Override
	public void parse(Element parent) {
		object = parseObject(XmlUtil.getFirstElement(parent, null, "TargetObject"));
	}
}
