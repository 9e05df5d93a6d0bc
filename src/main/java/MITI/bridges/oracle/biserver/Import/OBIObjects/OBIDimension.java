/*
 * Plain data holder; linkObjects fills levelIds with the levels whose parentId names this
 * dimension and which have no parent level themselves.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;

/**
 * A logical dimension: its top levels, from which the others are reached through their child levels.
 */
public class OBIDimension extends OBIObject {

	public boolean isTime = false;
	public ArrayList<String> levelIds = new ArrayList<String>();
	public OBISubjectArea subjectArea = null;

	public OBIDimension(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_DIMENSION, id, name);
	}
}
