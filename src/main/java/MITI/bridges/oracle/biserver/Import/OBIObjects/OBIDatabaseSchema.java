/*
 * Plain data holder for a physical schema; it keeps separate catalog and database references, both
 * starting null, since it may belong to either.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import MITI.sdk.MIRDesignPackage;


/**
 * A physical schema of a database or catalog.
 */
public class OBIDatabaseSchema extends OBIObject {

	public MIRDesignPackage pkg = null;
	public OBIDatabaseCatalog obiCatalog = null;
	public OBIDatabase obiDatabase = null;

	public OBIDatabaseSchema(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_SCHEMA, id, name);
	}
}
