/*
 * Describes the merge step that removes a reference from a target object to a related object. It
 * is built like CreateReferenceAction but tags the holder as TargetObject rather than
 * SourceObject. print and parse must agree on the three child names, TargetObject, RelatedObject
 * and RelationshipType, for an action to survive a round trip through XML.
 */
package MITI.server.services.comparison.merge;

import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.external.RelationshipType;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.XmlUtil;

import org.w3c.dom.Element;

/**
 * Removes a reference of a target object to a related object, which the source does not have. The
 * inherited object is the object that holds the reference.
 */
public class DeleteReferenceAction extends MergeAction {
	private Entity relatedObject;

	private RelationshipType relationshipType;

	public DeleteReferenceAction(ObjectIdentifier id, int type, ObjectIdentifier relatedId, int relatedType,
			RelationshipType relationshipType) {
		super(id, type);
		// The related Entity is built from the id and type number with 0 as the second EntityType
		// argument, as in CreateReferenceAction.
		this.relatedObject = new Entity();
		this.relatedObject.setId(relatedId);
		this.relatedObject.setEntityType(new EntityType(relatedType, 0));
		this.relationshipType = relationshipType;
	}

	/**
	 * Empty instance for MergeActions.parse, which then replaces every field.
	 */
	public DeleteReferenceAction() {
		super(null, 0);
	}

	@Override
	public Element print(Element parent) {
		// The class's simple name, used as the element name, is what tells this action apart from
		// CreateReferenceAction in the written XML.
		Element action = XmlUtil.appendNewElement(parent, null, DeleteReferenceAction.class.getSimpleName());
		print(action, getObject(), "TargetObject");
		print(action, relatedObject, "RelatedObject");
		print(action, relationshipType, "RelationshipType");
		return action;
	}

	@Override
	public void parse(Element parent) {
		// Reads TargetObject where CreateReferenceAction reads SourceObject. Each of the three
		// fields is replaced, so nothing from the empty constructor remains after parse.
		object = parseObject(XmlUtil.getFirstElement(parent, null, "TargetObject"));
		relatedObject = parseObject(XmlUtil.getFirstElement(parent, null, "RelatedObject"));
		relationshipType = parseRelationshipType(XmlUtil.getFirstElement(parent, null, "RelationshipType"));
	}
}
