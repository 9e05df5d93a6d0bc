/*
 * Plain data holder; OBIParsedObjects.addEntityFolder fills attributeIds and columnPositions as it
 * registers the columns, numbering positions from 1 in arrival order, so the third column gets 3.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A presentation table: its columns and their positions by column id.
 */
public class OBIEntityFolder extends OBIObject {

	public OBIAliases aliases = new OBIAliases();
	public ArrayList<String> attributeIds = new ArrayList<String>();
	public OBICatalogFolder catalogFolder = null;
	public HashMap<String, Integer> columnPositions = new HashMap<String, Integer>();

	public OBIEntityFolder(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_ENTITY_FOLDER, id, name);
	}
}
