/*
 * Builds an ERwin 8 XML document in memory from a store model, then writes it to a file through a
 * JAXP transformer. exportModel first gathers the classes of the design and data packages into one
 * ordered list. It writes each class as an Entity with its attributes and key groups, then walks
 * the same list again to write a Relationship for each foreign key whose referenced key is known.
 * Each reference, such as Attribute_Ref or Parent_Entity_Ref, takes its value from id(), so it
 * matches the id written on the referenced element. The id map and counter last for the life of
 * the exporter, across exports.
 */
package MITI.bridges.ca.erwin8xml.Export;

import MITI.MIRException;
import MITI.messages.MIRCaErwin8Xml.MBE_ER8;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.util.XmlUtil;
import MITI.util.XmlUtil.NsName;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a model as an ERwin 8 XML file: a Model holding its entities (the model's classes) with
 * their attributes and key groups (primary, alternate and foreign keys), and the relationships that
 * the foreign keys make between parent and child entities.
 */
public class Erwin8ModelExport {

	/**
	 * Every element goes in this namespace with no prefix, so the document has one default
	 * namespace.
	 */
	private static final NsName NS_ERWIN = new NsName("", "http://www.ca.com/erwin/data");

	private final MIRLogger log;
	private Document doc;
	/**
	 * Keyed by object identity rather than equals, so two distinct model objects never share an id
	 * even when they compare equal.
	 */
	private final Map<MIRElement, String> ids = new IdentityHashMap<MIRElement, String>();
	/**
	 * Shared by id and newId, so an id made for a model object never equals one made for a bare
	 * element; it keeps counting across calls to exportModel on the same instance.
	 */
	private int nextId = 0;

	public Erwin8ModelExport(MIRLogger log) {
		this.log = log;
	}

	/**
	 * Writes the model to the file.
	 * @param store						the model
	 * @param schemaVersion				80 for ERwin 8.0, 82 for 8.2
	 * @param designLevel				Logical, Physical or Logical/Physical (the default)
	 * @param targetDatabase			the target database written in the model properties
	 * @param exportDimensionalProperties	whether the dimensional role and type of entities are written
	 * @param xmlIndentation			the number of spaces of an indentation level, none when empty
	 * @param file						the XML file
	 */
	public void exportModel(MIRStoreModel store, int schemaVersion, String designLevel, String targetDatabase,
			boolean exportDimensionalProperties, String xmlIndentation, File file) throws MIRException {
		try {
			doc = XmlUtil.getDocumentBuilder().newDocument();
			Element erwin = XmlUtil.appendNewElement(doc, NS_ERWIN, "erwin");
			erwin.setAttribute("Format", "erwin");
			// Any schema version other than 80 writes "8.2".
			erwin.setAttribute("FileVersion", schemaVersion == 80 ? "8.0" : "8.2");

			Element model = element(erwin, "Model", store);
			Element modelProps = XmlUtil.appendNewElement(model, NS_ERWIN, "ModelProps");
			value(modelProps, "Type", modelType(designLevel));
			value(modelProps, "Target_Server", targetDatabase);
			value(modelProps, "Definition", store.getDescription());

			List<MIRClass> entities = new ArrayList<MIRClass>();
			// The set drops a package listed both as design and as data package, and keeps the
			// design packages first, so the entity order follows that listing.
			Set<MIRPackage> packages = new LinkedHashSet<MIRPackage>(store.getDesignPackages());
			packages.addAll(store.getDataPackages());
			for (MIRPackage aPackage : packages) {
				collectEntities(aPackage, entities);
			}

			// All entities are written before any relationship, so the ids that relationships look
			// up for parent and child entities are already on Entity elements.
			Element entityGroups = XmlUtil.appendNewElement(model, NS_ERWIN, "Entity_Groups");
			for (MIRClass entity : entities) {
				writeEntity(entityGroups, entity, exportDimensionalProperties);
			}

			Element relationshipGroups = XmlUtil.appendNewElement(model, NS_ERWIN, "Relationship_Groups");
			for (MIRClass entity : entities) {
				for (MIRKey key : entity.getKeys()) {
					// A foreign key that references no candidate key has no parent entity, so it
					// gets only its IF key group and no relationship.
					if (key instanceof MIRForeignKey && ((MIRForeignKey)key).getCandidateKey() != null) {
						writeRelationship(relationshipGroups, (MIRForeignKey)key, entities);
					}
				}
			}

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			// Empty or "0" indentation writes no line breaks, and " 2 " is trimmed to "2" and
			// indents by two spaces. A value that is not a number throws from parseInt and ends in
			// the MIRException below.
			if (!xmlIndentation.trim().isEmpty() && Integer.parseInt(xmlIndentation.trim()) > 0) {
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				// The indentation width has no standard JAXP output key; this is the extension key
				// of the Apache-derived transformer.
				transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", xmlIndentation.trim());
			}
			transformer.transform(new DOMSource(doc), new StreamResult(file));
		} catch (Exception e) {
			// Any failure, from building the document to writing the file, is wrapped with the
			// file path and the cause's text.
			throw new MIRException(MBE_ER8.ERW8_E_WRITING_XML.getMessage(file.getPath(), e.toString()), e);
		}
	}

	/**
	 * The classes of the package and its sub-packages, each once.
	 */
	private void collectEntities(MIRPackage aPackage, List<MIRClass> entities) {
		// Recursion into sub-packages found among the elements reaches any nesting depth; the
		// contains check keeps a class reached twice from being listed twice.
		for (Iterator<MIRNamespaceElement> it = aPackage.getAllNamespaceElementIterator(); it.hasNext();) {
			MIRNamespaceElement element = it.next();
			if (element instanceof MIRClass && !entities.contains(element)) {
				entities.add((MIRClass)element);
			} else if (element instanceof MIRPackage) {
				collectEntities((MIRPackage)element, entities);
			}
		}
	}

	/**
	 * The ERwin model type: 1 logical, 2 physical, 3 logical and physical.
	 */
	private static String modelType(String designLevel) {
		// Example: "Logical/Physical" holds both words and gives "3", "Physical" gives "2" and
		// "Logical" gives "1". An empty level counts as both and gives "3", and a level with
		// neither word gives "1".
		boolean logical = designLevel.isEmpty() || designLevel.contains("Logical");
		boolean physical = designLevel.isEmpty() || designLevel.contains("Physical");
		return (logical && physical) ? "3" : (physical ? "2" : "1");
	}

	/**
	 * The type's name with its length ("varchar(30)"), or its precision and scale ("numeric(8,2)"),
	 * where its base type takes one and the name does not hold it already ("VARCHAR(30)").
	 */
	private static String physicalDataType(MIRType type) {
		String name = type.getName();
		// The length is added only when positive, and the scale only when positive, so a numeric
		// of length 8 and scale 0 becomes "numeric(8)".
		return MIRBaseTypeList.takesLength(type.getDataType()) && type.getLength() > 0 && name.indexOf('(') < 0
				? name + "(" + type.getLength() + (type.getScale() > 0 ? "," + type.getScale() : "") + ")" : name;
	}

	private void writeEntity(Element parent, MIRClass entity, boolean exportDimensionalProperties) {
		Element entityElement = element(parent, "Entity", entity);
		Element props = XmlUtil.appendNewElement(entityElement, NS_ERWIN, "EntityProps");
		value(props, "Physical_Name", physicalName(entity));
		value(props, "Definition", entity.getDescription());
		if (exportDimensionalProperties) {
			value(props, "Dimensional_Modeling_Role", Byte.toString(entity.getDimensionalRole()));
			value(props, "Dimensional_Modeling_Type", Byte.toString(entity.getDimensionalType()));
		}

		Element attributeGroups = XmlUtil.appendNewElement(entityElement, NS_ERWIN, "Attribute_Groups");
		// Counts only the attributes written, so Order runs 1, 2, 3 with no gap where a feature
		// that is not an attribute sits.
		int order = 1;
		for (MIRFeature feature : entity.getFeatureByPosition()) {
			if (!(feature instanceof MIRAttribute)) {
				continue;
			}
			MIRAttribute attribute = (MIRAttribute)feature;
			Element attributeProps = XmlUtil.appendNewElement(element(attributeGroups, "Attribute", attribute), NS_ERWIN, "AttributeProps");
			value(attributeProps, "Physical_Name", physicalName(attribute));
			MIRType type = attribute.getType();
			// An untyped attribute gets no data type elements at all.
			if (type != null) {
				value(attributeProps, "Physical_Data_Type", physicalDataType(type));
				value(attributeProps, "Logical_Data_Type", type.getName());
			}
			// 0: null allowed, 1: not null
			value(attributeProps, "Null_Option_Type", attribute.getOptional() ? "0" : "1");
			value(attributeProps, "Order", Integer.toString(order++));
			value(attributeProps, "Definition", attribute.getDescription());
		}

		Element keyGroups = XmlUtil.appendNewElement(entityElement, NS_ERWIN, "Key_Group_Groups");
		int alternate = 1;
		int inherited = 1;
		// the primary key comes first
		List<MIRKey> keys = new ArrayList<MIRKey>(entity.getKeys());
		// remove returns false when the class has no primary key or the key is not among its keys,
		// and then the list keeps its order.
		if (keys.remove(entity.getPrimaryCandidateKey())) {
			keys.add(0, entity.getPrimaryCandidateKey());
		}
		for (MIRKey key : keys) {
			String keyType;
			// Tested before MIRCandidateKey because the primary key is itself a candidate key and
			// would otherwise be numbered as an alternate.
			if (key == entity.getPrimaryCandidateKey()) {
				keyType = "PK";
			} else if (key instanceof MIRCandidateKey) {
				// Alternate and foreign keys are numbered separately in list order, for example
				// PK, AK1, AK2, IF1; a key of any other kind is skipped and uses no number.
				keyType = "AK" + alternate++;
			} else if (key instanceof MIRForeignKey) {
				keyType = "IF" + inherited++;
			} else {
				continue;
			}
			Element keyElement = element(keyGroups, "Key_Group", key);
			value(XmlUtil.appendNewElement(keyElement, NS_ERWIN, "Key_GroupProps"), "Key_Group_Type", keyType);
			Element members = XmlUtil.appendNewElement(keyElement, NS_ERWIN, "Key_Group_Member_Groups");
			for (MIRAttribute attribute : key.getAttributeByPosition()) {
				Element member = element(members, "Key_Group_Member", attribute);
				// element() gave the member the attribute's id, so it is replaced by a fresh one.
				// The member and the Attribute element then do not share an id, while
				// Attribute_Ref still carries the attribute's id.
				member.setAttribute("id", newId());
				value(XmlUtil.appendNewElement(member, NS_ERWIN, "Key_Group_MemberProps"), "Attribute_Ref", id(attribute));
			}
		}
	}

	/**
	 * A foreign key is a relationship from the entity of the key it references (the parent) to its
	 * own entity (the child); identifying when all its attributes are in the child's primary key.
	 */
	private void writeRelationship(Element parent, MIRForeignKey foreignKey, List<MIRClass> entities) {
		MIRClass parentEntity = foreignKey.getCandidateKey().getAssociatedClass();
		MIRClass childEntity = foreignKey.getAssociatedClass();
		// A parent outside the exported entities has no Entity element, so the relationship would
		// point at nothing; it is left out.
		if (!entities.contains(parentEntity)) {
			return;
		}
		MIRCandidateKey childPrimaryKey = childEntity.getPrimaryCandidateKey();
		// The isEmpty test matters: containsAll of an empty list is true, which would make a
		// foreign key with no attributes identifying.
		boolean identifying = childPrimaryKey != null && !foreignKey.getAttributes().isEmpty()
				&& childPrimaryKey.getAttributes().containsAll(foreignKey.getAttributes());
		Element relationship = element(parent, "Relationship", foreignKey);
		// The foreign key's own id is already on its IF key group, so the relationship takes a
		// fresh one.
		relationship.setAttribute("id", newId());
		Element props = XmlUtil.appendNewElement(relationship, NS_ERWIN, "RelationshipProps");
		// 2: identifying, 7: non-identifying
		value(props, "Relationship_Type", identifying ? "2" : "7");
		value(props, "Parent_Entity_Ref", id(parentEntity));
		value(props, "Child_Entity_Ref", id(childEntity));
		value(props, "Definition", foreignKey.getDescription());
	}

	private Element element(Element parent, String tag, MIRElement object) {
		Element element = XmlUtil.appendNewElement(parent, NS_ERWIN, tag);
		element.setAttribute("id", id(object));
		element.setAttribute("name", object.getName());
		return element;
	}

	/**
	 * An ERwin object id, a GUID in braces followed by "+00000000", the same for each use of an object.
	 */
	private String id(MIRElement object) {
		String id = ids.get(object);
		if (id == null) {
			// nameUUIDFromBytes gives the same UUID for the same counter value, so ids depend only
			// on the order in which they are handed out.
			id = "{" + UUID.nameUUIDFromBytes(Integer.toString(nextId++).getBytes()).toString().toUpperCase() + "}+00000000";
			ids.put(object, id);
		}
		return id;
	}

	/**
	 * A new ERwin object id, belonging to no model object.
	 */
	private String newId() {
		return "{" + UUID.nameUUIDFromBytes(Integer.toString(nextId++).getBytes()).toString().toUpperCase() + "}+00000000";
	}

	private static String physicalName(MIRModelObject object) {
		// An empty physical name falls back to the logical name.
		return object.getPhysicalName().isEmpty() ? object.getName() : object.getPhysicalName();
	}

	private void value(Element parent, String tag, String text) {
		// Null or empty text writes no element, so an absent description or target database leaves
		// its tag out.
		if (text != null && !text.isEmpty()) {
			XmlUtil.setElementValue(XmlUtil.appendNewElement(parent, NS_ERWIN, tag), text);
		}
	}

	/**
	 * Validates the XML file written: it must read back as well-formed XML, which a name holding a
	 * character that XML 1.0 does not allow (a control character) prevents.
	 */
	public static void validate(File file) throws MIRException {
		try {
			// The whole file is parsed and the document discarded; any read or parse failure
			// becomes the invalid-XML error carrying the parser's message.
			XmlUtil.getDocumentBuilder().parse(file);
		} catch (Exception e) {
			throw new MIRException(MBE_ER8.ERW8_E_INVALID_XML.getMessage(file.getPath(), e.getMessage()), e);
		}
	}
}
