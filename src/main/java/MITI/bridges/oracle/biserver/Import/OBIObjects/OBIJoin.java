/*
 * Plain data holder for the two table references and the join expression text, all empty strings
 * until the reader sets them.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

/**
 * A complex join of two physical tables.
 */
public class OBIJoin extends OBIObject {

	public String firstTable = "";
	public String secondTable = "";
	public String expression = "";

	public OBIJoin(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_JOIN, id, name);
	}
}
