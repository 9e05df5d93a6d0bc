/*
 * Plain data holder; addLogicalTable sets each column's table and numbers positions from 1 in list
 * order, and linkObjects appends to sourceIds every table source whose parentId names this table.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A logical table of a business model: its columns, their positions by column id, and its table sources.
 */
public class OBILogicalTable extends OBIObject {

	public ArrayList<OBILogicalColumn> columns = new ArrayList<OBILogicalColumn>();
	public HashMap<String, Integer> columnPositions = new HashMap<String, Integer>();
	public ArrayList<String> sourceIds = new ArrayList<String>();
	public OBISubjectArea subjectArea = null;
	public int x = 0;
	public int y = 0;

	public OBILogicalTable(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_LOGICAL_TABLE, id, name);
	}
}
