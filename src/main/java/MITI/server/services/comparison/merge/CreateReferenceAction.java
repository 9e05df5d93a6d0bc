/*
 * Describes one merge step that adds a reference from an object to a related object, and writes
 * itself to XML and reads itself back. print writes SourceObject, RelatedObject and
 * RelationshipType children under an element named after the class. parse looks up the same three
 * names, so the two methods must keep their element names in step for a round trip to work.
 */
package MITI.server.services.comparison.merge;

import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.external.RelationshipType;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.XmlUtil;

import org.w3c.dom.Element;

/**
 * Adds to the target the reference of a source object to a related object, as the source has it.
 * The inherited object is the object that holds the reference.
 */
public class CreateReferenceAction extends MergeAction {
	private Entity relatedObject;

	private RelationshipType relationshipType;

	public CreateReferenceAction(ObjectIdentifier id, int type, ObjectIdentifier relatedId, int relatedType,
			RelationshipType relationshipType) {
		super(id, type);
		// Builds the related Entity here from the id and the type number. The second EntityType
		// argument is always 0 in this constructor.
		this.relatedObject = new Entity();
		this.relatedObject.setId(relatedId);
		this.relatedObject.setEntityType(new EntityType(relatedType, 0));
		this.relationshipType = relationshipType;
	}

	/**
	 * Empty instance for MergeActions.parse, which then replaces every field.
	 */
	public CreateReferenceAction() {
		super(null, 0);
	}

	@Override
	public Element print(Element parent) {
		// The element name comes from the class's simple name, so renaming the class changes the
		// XML it writes.
		Element action = XmlUtil.appendNewElement(parent, null, CreateReferenceAction.class.getSimpleName());
		print(action, getObject(), "SourceObject");
		print(action, relatedObject, "RelatedObject");
		print(action, relationshipType, "RelationshipType");
		return action;
	}

	@Override
	public void parse(Element parent) {
		// object is the inherited field; assigning it here replaces the null that the empty
		// constructor passed up.
		object = parseObject(XmlUtil.getFirstElement(parent, null, "SourceObject"));
		relatedObject = parseObject(XmlUtil.getFirstElement(parent, null, "RelatedObject"));
		// Each child is found by name, not position, so the order in which print writes them does
		// not matter to parse.
		relationshipType = parseRelationshipType(XmlUtil.getFirstElement(parent, null, "RelationshipType"));
	}
}
