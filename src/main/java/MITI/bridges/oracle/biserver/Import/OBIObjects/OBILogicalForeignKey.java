/*
 * Plain data holder: columnsIds and keyReference keep what the file names, while columns, key and
 * table start empty or null beside them for the resolved objects, and both outer flags start
 * false.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;

/**
 * A foreign key of a logical table.
 */
public class OBILogicalForeignKey extends OBIObject {

	public ArrayList<String> columnsIds = new ArrayList<String>();
	public ArrayList<OBILogicalColumn> columns = new ArrayList<OBILogicalColumn>();
	public String keyReference = "";
	public OBILogicalKey key = null;
	public OBILogicalTable table = null;
	public boolean leftOuter = false;
	public boolean rightOuter = false;

	public OBILogicalForeignKey(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_LOGICAL_FOREIGN_KEY, id, name);
	}
}
