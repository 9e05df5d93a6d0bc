/*
 * Plain data holder: role1ID and role2ID keep the ids of the two OBIRole objects as read, and both
 * outer flags start false.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

/**
 * A logical join of two roles.
 */
public class OBIRoleRelationship extends OBIObject {

	public String role1ID = "";
	public String role2ID = "";
	public boolean leftOuter = false;
	public boolean rightOuter = false;

	public OBIRoleRelationship(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_ROLE_RELATIONSHIP, id, name);
	}
}
