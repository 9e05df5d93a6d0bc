/*
 * Plain data holder: columnsIds keeps the column ids as read, columns starts empty for the
 * resolved columns, table starts null, and isPrimary starts false.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;

/**
 * A key of a logical table, or of a logical level when its parent is a level.
 */
public class OBILogicalKey extends OBIObject {

	public ArrayList<String> columnsIds = new ArrayList<String>();
	public ArrayList<OBILogicalColumn> columns = new ArrayList<OBILogicalColumn>();
	public boolean isPrimary = false;
	public OBILogicalTable table = null;

	public OBILogicalKey(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_LOGICAL_KEY, id, name);
	}
}
