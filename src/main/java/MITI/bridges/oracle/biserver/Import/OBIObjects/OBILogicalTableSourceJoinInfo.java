/*
 * Plain data holder: fkOrJoinId keeps the id as read, and fk and join start null beside it for
 * whichever object it resolves to.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

/**
 * A physical foreign key or join that a logical table source uses.
 */
public class OBILogicalTableSourceJoinInfo extends OBIObject {

	public String fkOrJoinId = "";
	public OBIForeignKey fk = null;
	public OBIJoin join = null;

	public OBILogicalTableSourceJoinInfo(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_LOGICAL_TABLE_SOURCE_JOIN, id, name);
	}
}
