/*
 * Plain data holder; OBIParsedObjects.addTable sets its table back-reference and registers the
 * column both by id and by qualified name.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

/**
 * A column of a physical table; an alias table's column names the column it copies.
 */
public class OBIColumn extends OBIObject {

	public String datatype = "";
	public int precision = 0;
	public int scale = 0;
	public boolean nullable = true;
	public String sourceColumnId = "";
	public OBITable table = null;

	public OBIColumn(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_COLUMN, id, name);
	}
}
