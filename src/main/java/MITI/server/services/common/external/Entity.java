/*
 * Represents a metadata object: an identifier, a name that is never null, an EntityType and a list
 * of Attribute values. setAttribute replaces a value of the same type, while addAttribute stacks
 * values side by side. Ordering, equality and hashing rest on type id, name and, when both are
 * set, identifier.
 */
package MITI.server.services.common.external;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.ArrayList;
import java.util.List;

/**
 * A metadata object as the services show it: its identifier, name, type and the attribute values
 * read for it, several of a type when added so. Entities order by type, then name, then identifier.
 */
public class Entity implements Comparable<Entity> {

	private ObjectIdentifier id;
	private String name = "";
	private EntityType entityType;
	private List<Attribute> attributes = new ArrayList<Attribute>();

	public ObjectIdentifier getId() {
		return id;
	}

	public void setId(ObjectIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name == null ? "" : name;
	}

	public EntityType getEntityType() {
		return entityType;
	}

	public void setEntityType(EntityType entityType) {
		this.entityType = entityType;
	}

	/**
	 * @return the attribute of that type, the first of that id and system type, else the first of
	 *         that id; an empty one when it was not read
	 */
	public Attribute getAttribute(AttributeType type) {
		Attribute found = null;
		for (Attribute attribute : attributes) {
			// Type equality checks ids only, and the system type then picks the best match. With a
			// (id 5, system 0) and b (id 5, system 3), asking for id 5 with system 3 returns b,
			// while system 7 returns a.
			if (attribute.getAttributeType().equals(type)) {
				if (attribute.getAttributeType().getSystemType() == type.getSystemType())
					return attribute;
				if (found == null)
					found = attribute;
			}
		}
		// The empty Attribute made for a miss is not stored, so setting its value does not change
		// the entity.
		return found != null ? found : new Attribute(type, "");
	}

	/** Sets the value of the attribute's type, replacing the one of that type. */
	public void setAttribute(Attribute attribute) {
		for (int i = 0; i < attributes.size(); i++) {
			// Matches by id alone, so it replaces the first value of that id whatever its system
			// type and leaves any later ones.
			if (attributes.get(i).getAttributeType().equals(attribute.getAttributeType())) {
				attributes.set(i, attribute);
				return;
			}
		}
		attributes.add(attribute);
	}

	/** Adds a value, beside those of the same type. */
	public void addAttribute(Attribute attribute) {
		attributes.add(attribute);
	}

	public Attribute[] getAttributes() {
		return attributes.toArray(new Attribute[attributes.size()]);
	}

	/** Replaces the attributes by the given ones. */
	public void setAttributes(Attribute[] attributes) {
		this.attributes.clear();
		for (Attribute attribute : attributes) {
			addAttribute(attribute);
		}
	}

	/** @return The value of an attribute, "" when the entity has none of that type. */
	public String getStringValue(AttributeType type) {
		return getAttribute(type).getValue();
	}

	public boolean getBooleanValue(AttributeType type) {
		// Only "true", in any case, gives true; a missing attribute reads as "" and so as false.
		return Boolean.parseBoolean(getStringValue(type));
	}

	@Override
	public int compareTo(Entity other) {
		int result = Integer.compare(entityType.getId(), other.entityType.getId());
		if (result == 0)
			result = name.compareTo(other.name);
		if (result == 0 && id != null && other.id != null)
			result = id.compareTo(other.id);
		return result;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Entity && compareTo((Entity)other) == 0;
	}

	@Override
	public int hashCode() {
		// Uses only type id and name, which equal entities always share, so it agrees with equals.
		return entityType.getId() * 31 + name.hashCode();
	}

	/** @return the type and name, as "Class 'Customer'" */
	@Override
	public String toString() {
		return entityType + " '" + name + "'";
	}
}
