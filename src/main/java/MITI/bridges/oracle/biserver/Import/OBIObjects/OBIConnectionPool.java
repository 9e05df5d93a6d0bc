/*
 * Plain data holder for a pool's user name and its database reference, which starts null.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

/**
 * A connection pool of a physical database.
 */
public class OBIConnectionPool extends OBIObject {

	public String user = "";
	public OBIDatabase obiDatabase = null;

	public OBIConnectionPool(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_CONNECTION_POOL, id, name);
	}
}
