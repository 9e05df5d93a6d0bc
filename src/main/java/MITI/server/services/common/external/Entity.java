package MITI.server.services.common.external;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A metadata object as the services show it: its identifier, name, type and the attribute values
 * read for it. Entities order by type, then name, then identifier.
 */
public class Entity implements Comparable<Entity> {

	private ObjectIdentifier id;
	private String name = "";
	private EntityType entityType;
	private Map<AttributeType, Attribute> attributes = new LinkedHashMap<AttributeType, Attribute>();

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

	/** @return the attribute of that type, an empty one when it was not read */
	public Attribute getAttribute(AttributeType type) {
		Attribute attribute = attributes.get(type);
		return attribute != null ? attribute : new Attribute(type, "");
	}

	public void setAttribute(Attribute attribute) {
		attributes.put(attribute.getAttributeType(), attribute);
	}

	public Attribute[] getAttributes() {
		return attributes.values().toArray(new Attribute[attributes.size()]);
	}

	/** Replaces the attributes by the given ones. */
	public void setAttributes(Attribute[] attributes) {
		this.attributes.clear();
		for (Attribute attribute : attributes) {
			setAttribute(attribute);
		}
	}

	/** @return The value of an attribute, "" when the entity has none of that type. */
	public String getStringValue(AttributeType type) {
		return getAttribute(type).getValue();
	}

	public boolean getBooleanValue(AttributeType type) {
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
		return entityType.getId() * 31 + name.hashCode();
	}

	/** @return the type and name, as "Class 'Customer'" */
	@Override
	public String toString() {
		return entityType + " '" + name + "'";
	}
}
