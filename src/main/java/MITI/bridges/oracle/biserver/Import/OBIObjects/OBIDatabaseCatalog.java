/*
 * Plain data holder for a physical catalog: pkg and obiDatabase both start null until the import
 * sets them.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import MITI.sdk.MIRDesignPackage;


/**
 * A physical catalog of a database.
 */
public class OBIDatabaseCatalog extends OBIObject {

	public MIRDesignPackage pkg = null;
	public OBIDatabase obiDatabase = null;

	public OBIDatabaseCatalog(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_CATALOG, id, name);
	}
}
