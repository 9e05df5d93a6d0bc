/*
 * Plain data holder; linkObjects appends to logicalTableIds and dimensionIds every logical table
 * and dimension whose parentId names this model, without checking for duplicates.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;

/**
 * A business model; defaultX and defaultY place the next logical table stored without a position.
 */
public class OBISubjectArea extends OBIObject {

	public ArrayList<String> dimensionIds = new ArrayList<String>();
	public ArrayList<String> logicalTableIds = new ArrayList<String>();
	public int defaultX = 25;
	public int defaultY = 25;

	public OBISubjectArea(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_SUBJECT_AREA, id, name);
	}
}
