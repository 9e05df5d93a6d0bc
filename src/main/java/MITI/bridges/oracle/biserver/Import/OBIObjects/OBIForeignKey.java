/*
 * Plain data holder; linkObjects resolves each id in columnIds against the physical columns by id,
 * in order, and skips ids it cannot find, so columns may end up shorter than columnIds.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;

/**
 * A foreign key of a physical table: its columns, which the reader resolves, and the key it refers to.
 */
public class OBIForeignKey extends OBIObject {

	public ArrayList<String> columnIds = new ArrayList<String>();
	public ArrayList<OBIColumn> columns = new ArrayList<OBIColumn>();
	public String keyReference = "";
	public OBITable table = null;

	public OBIForeignKey(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_FOREIGN_KEY, id, name);
	}
}
