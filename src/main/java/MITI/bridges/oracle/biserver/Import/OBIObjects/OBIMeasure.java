/*
 * Plain data holder: ruleIds keeps the ids of its aggregation rules as read from the file.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;

/**
 * The measure definition of a logical column (its parent): its aggregation rules.
 */
public class OBIMeasure extends OBIObject {

	public ArrayList<String> ruleIds = new ArrayList<String>();

	public OBIMeasure(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_MEASURE, id, name);
	}
}
