/*
 * Base of the merge actions and holder of the XML encoding they share. Each action keeps its main
 * entity in object, built from an identifier and a type number, with the second EntityType
 * argument fixed at 0. Subclasses implement print to append their own element under a parent, and
 * parse to refill their fields from such an element. The static print overloads and the parse
 * methods form matching pairs that use the same tag and attribute names: id and type for entities,
 * id and st for relationship and attribute types, and v for attribute values.
 */
package MITI.server.services.comparison.merge;

import MITI.comparison.complete.Relationship;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.external.RelationshipType;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public abstract class MergeAction {
	protected Entity object = new Entity();

	/**
	 * The no-argument subclass constructors call this with null and 0, and parse later replaces
	 * object with a freshly built entity.
	 */
	protected MergeAction(ObjectIdentifier object, int type) {
		this.object.setId(object);
		this.object.setEntityType(new EntityType(type, 0));
	}

	public Entity getObject() {
		return object;
	}

	public abstract Element print(Element parent);

	public abstract void parse(Element parent);

	/**
	 * Writes only the identifier, in its toString form, and the entity type number, so any other
	 * entity data is not carried. parseObject reads them back through
	 * ObjectIdentifier.deserialize.
	 */
	protected static Element print(Element parent, Entity object, String tag) {
		Element element = XmlUtil.appendNewElement(parent, null, tag);
		element.setAttribute("id", object.getId().toString());
		element.setAttribute("type", String.valueOf(object.getEntityType().getId()));
		return element;
	}

	protected static Entity parseObject(Element parent) {
		String id = parent.getAttribute("id");
		String type = parent.getAttribute("type");

		ObjectIdentifier idn = ObjectIdentifier.deserialize(id);
		// A missing or non-numeric type attribute makes Integer.valueOf throw
		// NumberFormatException. The second EntityType argument is 0, as in the constructor.
		EntityType entityType = new EntityType(Integer.valueOf(type).intValue(), 0);
		Entity result = new Entity();
		result.setId(idn);
		result.setEntityType(entityType);
		return result;
	}

	protected static Element print(Element parent, RelationshipType relationshipType, String tag) {
		Element element = XmlUtil.appendNewElement(parent, null, tag);
		element.setAttribute("id", String.valueOf(relationshipType.getId()));
		element.setAttribute("st", String.valueOf(relationshipType.getSystemType()));
		return element;
	}

	/**
	 * Reads the same id and st attributes that the RelationshipType print overload writes. A
	 * missing one makes Integer.valueOf throw NumberFormatException.
	 */
	protected static RelationshipType parseRelationshipType(Element parent) {
		RelationshipType rel = new RelationshipType();

		String id = parent.getAttribute("id");
		String st = parent.getAttribute("st");

		rel.setId(Integer.valueOf(id));
		rel.setSystemType(Integer.valueOf(st));
		return rel;
	}

	protected static Element print(Element parent, Attribute[] attributes, String tag) {
		Element result = XmlUtil.appendNewElement(parent, null, tag);
		// The element is appended before this check, so a null array and an empty array serialize
		// to the same empty element.
		if (attributes == null) {
			return result;
		}
		for (Attribute attr : attributes) {
			print(result, attr, "Attribute");
		}
		return result;
	}

	protected static Attribute[] parseAttributes(Element parent) {
		List<Attribute> list = new ArrayList<>();
		List<Element> elems = XmlUtil.getChildElements(parent, null, "Attribute");
		for (Element elem : elems) {
			list.add(parseAttribute(elem));
		}
		// The result has one entry per element in the list, in the order the list returns them.
		return list.toArray(new Attribute[list.size()]);
	}

	/**
	 * The type's id and system type go to id and st, and the value goes to v; parseAttribute
	 * rebuilds an AttributeType from the first two.
	 */
	protected static Element print(Element parent, Attribute attribute, String tag) {
		Element result = XmlUtil.appendNewElement(parent, null, tag);
		result.setAttribute("id", String.valueOf(attribute.getType().getId()));
		result.setAttribute("st", String.valueOf(attribute.getType().getSystemType()));
		result.setAttribute("v", attribute.getValue());
		return result;
	}

	protected static Attribute parseAttribute(Element parent) {
		String id = parent.getAttribute("id");
		String st = parent.getAttribute("st");
		String value = parent.getAttribute("v");
		AttributeType type = new AttributeType(Integer.valueOf(id).intValue(), Integer.valueOf(st).intValue());
		Attribute attribute = new Attribute(type, value);
		return attribute;
	}

	protected static void print(Element parent, Relationship[] dependents, String tag) {
		Element result = XmlUtil.appendNewElement(parent, null, tag);
		for (Relationship dep : dependents) {
			print(result, dep, "Relationship");
		}
	}

	/**
	 * Each relationship becomes an element holding an Object child for its entity and a
	 * RelationshipType child, the layout parseRelationship expects.
	 */
	protected static void print(Element parent, Relationship relationship, String tag) {
		Element result = XmlUtil.appendNewElement(parent, null, tag);
		print(result, relationship.getEntity(), "Object");
		print(result, relationship.getRelationshipType(), "RelationshipType");
	}

	protected static Relationship[] parseRelationships(Element parent) {
		List<Relationship> list = new ArrayList<>();
		List<Element> elems = XmlUtil.getChildElements(parent, null, "Relationship");
		for (Element elem : elems) {
			list.add(parseRelationship(elem));
		}
		return list.toArray(new Relationship[list.size()]);
	}

	/**
	 * Only the first Object child and the first RelationshipType child are read. The entity keeps
	 * just its identifier and type number, as parseObject builds it.
	 */
	protected static Relationship parseRelationship(Element parent) {
		Entity obj = parseObject(XmlUtil.getFirstElement(parent, null, "Object"));
		RelationshipType type = parseRelationshipType(XmlUtil.getFirstElement(parent, null, "RelationshipType"));
		Relationship dep = new Relationship();
		dep.setRelationshipType(type);
		dep.setEntity(obj);
		return dep;
	}
}
