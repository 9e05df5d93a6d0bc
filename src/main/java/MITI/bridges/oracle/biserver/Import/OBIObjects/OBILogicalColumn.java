/*
 * Plain data holder; OBIParsedObjects.addLogicalTable sets table to the logical table the column
 * arrives with and registers the column by id and by qualified name.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

/**
 * A column of a logical table; a derived column is computed by its expression from other logical columns.
 */
public class OBILogicalColumn extends OBIObject {

	public String expression = "";
	public boolean isDerived = false;
	public OBIMeasure obiMeasure = null;
	public OBILogicalTable table = null;

	public OBILogicalColumn(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_LOGICAL_COLUMN, id, name);
	}
}
