/*
 * Plain data holder for a presentation catalog, filled by the file reader and then by
 * OBIParsedObjects.linkObjects.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIROlapSchema;

import java.util.ArrayList;

/**
 * A presentation catalog (subject area) and its presentation tables.
 */
public class OBICatalogFolder extends OBIObject {

	public OBIAliases aliases = new OBIAliases();
	/**
	 * linkObjects appends the id of each presentation table whose parentId names this catalog, and
	 * skips an id that is already listed.
	 */
	public ArrayList<String> entityFolderIds = new ArrayList<String>();
	public ArrayList<OBIEntityFolder> entityFolders = new ArrayList<OBIEntityFolder>();
	public MIRDesignPackage pkg = null;
	public ArrayList<MIROlapSchema> subjectAreaAliases = new ArrayList<MIROlapSchema>();

	public OBICatalogFolder(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_CATALOG_FOLDER, id, name);
	}
}
