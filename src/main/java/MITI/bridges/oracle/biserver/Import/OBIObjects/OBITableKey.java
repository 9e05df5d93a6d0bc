/*
 * Holds a physical table key; the parsers fill only columnIds, with ids as written, while columns
 * starts empty and table null.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;

/**
 * A key of a physical table.
 */
public class OBITableKey extends OBIObject {

	public ArrayList<String> columnIds = new ArrayList<String>();
	public ArrayList<OBIColumn> columns = new ArrayList<OBIColumn>();
	public OBITable table = null;

	public OBITableKey(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_TABLE_KEY, id, name);
	}
}
