/*
 * Base of every repository object: it holds the object's kind, id, qualified-name id, name,
 * description, holder id and model object, and formats them for messages. Subclasses pass their
 * kind and raw id to the protected constructor. OBIObjectHashtable indexes an object by id or by
 * qualifiedNameId, and OBIParsedObjects links objects by comparing parentId with other objects'
 * ids.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import MITI.sdk.MIRObject;

/**
 * An object of a BI Server repository as the repository file reader found it, before it becomes
 * part of the model. Objects refer to each other by id: in a UDML file the id is the object's
 * qualified name ("Database"."Schema"."Table"), in an XML file an id of its own; the qualified
 * name is what expressions use in both.
 */
public abstract class OBIObject {

	/**
	 * Each kind carries a display name for messages; getObiObjectTypeName returns that text, such
	 * as Physical Table, not the constant name that name() would give, such as OBI_TABLE.
	 */
	public enum OBI_OBJECT_TYPE {
		OBI_DATABASE("Database"), OBI_CONNECTION_POOL("Connection Pool"), OBI_CATALOG("Physical Catalog"), OBI_SCHEMA("Physical Schema"),
		OBI_TABLE("Physical Table"), OBI_COLUMN("Physical Column"), OBI_TABLE_KEY("Physical Key"), OBI_FOREIGN_KEY("Physical Foreign Key"),
		OBI_JOIN("Physical Join"), OBI_PHYSICAL_DISPLAY_FOLDER("Physical Display Folder"), OBI_SUBJECT_AREA("Business Model"),
		OBI_LOGICAL_TABLE("Logical Table"), OBI_LOGICAL_COLUMN("Logical Column"), OBI_LOGICAL_KEY("Logical Key"),
		OBI_LOGICAL_FOREIGN_KEY("Logical Foreign Key"), OBI_LOGICAL_TABLE_SOURCE("Logical Table Source"), OBI_COLUMN_MAPPING("Column Mapping"),
		OBI_LOGICAL_TABLE_SOURCE_JOIN("Logical Table Source Join"), OBI_MEASURE("Measure"), OBI_AGGREGATE_RULE("Aggregation Rule"),
		OBI_ROLE("Logical Join Role"), OBI_ROLE_RELATIONSHIP("Logical Join"), OBI_DIMENSION("Logical Dimension"), OBI_LEVEL("Logical Level"),
		OBI_LOGICAL_DISPLAY_FOLDER("Logical Display Folder"), OBI_CATALOG_FOLDER("Presentation Catalog"), OBI_ENTITY_FOLDER("Presentation Table"),
		OBI_FOLDER_ATTRIBUTE("Presentation Column"), OBI_PRESENTATION_HIERARCHY("Presentation Hierarchy"),
		OBI_PRESENTATION_LEVEL("Presentation Level"), OBI_VARIABLE("Variable"), OBI_VARIABLE_INIT_BLOCK("Initialization Block");

		private final String name;

		OBI_OBJECT_TYPE(String name) {
			this.name = name;
		}
	}

	public final OBI_OBJECT_TYPE type;
	public OBIObjectID id;
	public OBIObjectID qualifiedNameId;
	public String name = "";
	public String desc = "";
	/** The id of the object holding this one, when the file names it; else derived from the id. */
	public String parentId = "";
	public MIRObject mirObject = null;

	protected OBIObject(OBI_OBJECT_TYPE type, String id, String name) {
		// Both ids start from the same raw id, and a null id becomes an empty one through
		// OBIObjectID; the name is likewise never null.
		this.type = type;
		this.id = new OBIObjectID(id);
		this.name = name == null ? "" : name;
		this.qualifiedNameId = new OBIObjectID(id);
	}

	public static String getObiObjectTypeName(OBI_OBJECT_TYPE type) {
		return type.name;
	}

	/** The qualified name without its quotes: "DB"."SCHEMA"."T" gives DB.SCHEMA.T. */
	public String unquotedFullName() {
		return qualifiedNameId.id.replace("\"", "");
	}

	/** What the object is, for messages: its kind, its qualified name and its id. */
	public String getObjectContext() {
		// Example: a physical table with id "DB"."S"."T" gives Physical Table 'DB.S.T'
		// ("DB"."S"."T"); when the qualified name is empty, the plain name is shown in its place.
		return String.format("%s '%s' (%s)", getObiObjectTypeName(type), unquotedFullName().isEmpty() ? name : unquotedFullName(), id.id);
	}
}
