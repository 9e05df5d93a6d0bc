/*
 * Plain data holder; linkObjects reads childLevelIds and adds this level to parentLevelIds of each
 * child it names, and a level left with no parent level becomes a top level of the dimension its
 * parentId names.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;

/**
 * A logical level: its logical columns, its parent and child levels, and the keys the import finds for it.
 */
public class OBILevel extends OBIObject {

	public ArrayList<String> attributeIds = new ArrayList<String>();
	public boolean isGTA = false;
	public ArrayList<OBILogicalKey> obiKeys = new ArrayList<OBILogicalKey>();
	public ArrayList<String> parentLevelIds = new ArrayList<String>();
	public ArrayList<String> childLevelIds = new ArrayList<String>();

	public OBILevel(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_LEVEL, id, name);
	}
}
