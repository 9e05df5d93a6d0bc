/*
 * Plain data holder: destinationColumnId keeps the logical column's id as read, and
 * destinationColumn starts null beside it for the resolved object.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

/**
 * The physical expression a logical table source maps a logical column to.
 */
public class OBIColumnMapping extends OBIObject {

	public String destinationColumnId = "";
	public OBILogicalColumn destinationColumn = null;
	public String expression = "";

	public OBIColumnMapping(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_COLUMN_MAPPING, id, name);
	}
}
