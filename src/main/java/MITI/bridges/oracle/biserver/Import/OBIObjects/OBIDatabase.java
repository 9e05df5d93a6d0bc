/*
 * Plain data holder: type and user start as empty strings and pkg as null until the import sets
 * them.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import MITI.sdk.MIRDesignPackage;


/**
 * A physical database.
 */
public class OBIDatabase extends OBIObject {

	public String type = "";
	public String user = "";
	public MIRDesignPackage pkg = null;

	public OBIDatabase(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_DATABASE, id, name);
	}
}
