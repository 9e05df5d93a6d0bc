/*
 * Plain data holder: logicalColumnId keeps the id as read, and addEntityFolder sets parentId to
 * the presentation table the column arrives with.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

/**
 * A presentation column and the logical column it shows.
 */
public class OBIFolderAttribute extends OBIObject {

	public OBIAliases aliases = new OBIAliases();
	public String logicalColumnId = "";
	public OBILogicalColumn logicalColumn = null;

	public OBIFolderAttribute(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_FOLDER_ATTRIBUTE, id, name);
	}
}
