/*
 * Plain data holder: entityID keeps the logical table's id as read, and multiplicity keeps the
 * text as given.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

/**
 * One side of a logical join: a logical table and its multiplicity ("ZERO TO ONE", "ONE TO MANY" ...).
 */
public class OBIRole extends OBIObject {

	public String entityID = "";
	public String multiplicity = "";

	public OBIRole(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_ROLE, id, name);
	}
}
