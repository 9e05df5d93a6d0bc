/*
 * Extends the model and object id pair with the object's type, logical and physical names,
 * attribute values and optional links. Both name setters turn null into "", which lets
 * getPhysicalNameOrName test isEmpty without a null check. Attribute lookup scans the array
 * linearly and returns the first meta attribute of the asked type.
 */
package MITI.server.services.common.mir;

/**
 * An object identifier with the object's type, names, and the attribute values and links listed
 * with it.
 */
public class ObjectDefinition extends ObjectIdentifier {

	private short objectType;
	private String objectName = "";
	private String physicalName = "";
	/**
	 * Starts null while attributeValues starts empty, so callers must check getLinks for null
	 * before iterating it.
	 */
	private LinkedObject[] links = null;
	private AttributeValue[] attributeValues = new AttributeValue[0];

	public ObjectDefinition() {
	}

	public ObjectDefinition(int modelId, int objectId, short objectType) {
		super(modelId, objectId);
		this.objectType = objectType;
	}

	public ObjectDefinition(ObjectIdentifier id, short objectType, String objectName) {
		// Copies the two ids out of the given identifier rather than keeping it. The name goes
		// through setObjectName, so a null name becomes "".
		this(id.getModelId(), id.getObjectId(), objectType);
		setObjectName(objectName);
	}

	public short getObjectType() {
		return objectType;
	}

	public void setObjectType(short objectType) {
		this.objectType = objectType;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName == null ? "" : objectName;
	}

	public String getPhysicalName() {
		return physicalName;
	}

	public void setPhysicalName(String physicalName) {
		this.physicalName = physicalName == null ? "" : physicalName;
	}

	/**
	 * @return the physical name, or the name where the physical name is empty.
	 */
	public String getPhysicalNameOrName() {
		// Neither field can be null here, because both start as "" and both setters map null to
		// "". With an empty physical name and the name Orders, this returns Orders.
		return physicalName.isEmpty() ? objectName : physicalName;
	}

	/**
	 * @return the links listed with the object, or null when none were asked for.
	 */
	public LinkedObject[] getLinks() {
		return links;
	}

	public void setLinks(LinkedObject[] links) {
		this.links = links;
	}

	public AttributeValue[] getAttributeValues() {
		return attributeValues;
	}

	public void setAttributeValues(AttributeValue[] attributeValues) {
		this.attributeValues = attributeValues;
	}

	/**
	 * @return the value of the attribute of that type listed with the object, or "" when none is.
	 */
	public String getAttributeValueValue(short type) {
		// Throws NullPointerException if setAttributeValues was given null.
		for (AttributeValue attributeValue : attributeValues) {
			// The name check matters because named properties keep type 0, so a lookup of type 0
			// would otherwise return a user property's value.
			if (attributeValue.getName() == null && attributeValue.getType() == type) {
				// When the same type appears twice, the earlier entry wins.
				return attributeValue.getValue();
			}
		}
		return "";
	}

	@Override
	public String toString() {
		// Model 1, object 42, type 3 and name Orders give "1,42,3 Orders".
		// ObjectIdentifier.deserialize rejects this form because it needs exactly two comma parts.
		return super.toString() + "," + objectType + " " + objectName;
	}
}
