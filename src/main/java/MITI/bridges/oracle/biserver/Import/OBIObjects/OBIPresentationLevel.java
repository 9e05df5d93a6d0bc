/*
 * Plain data holder: logicalLevelId and presentationColumnIds are ids as read; linkObjects only
 * lists the level under the hierarchy its parentId names.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;

/**
 * A level of a presentation hierarchy: the logical level it shows and its presentation columns.
 */
public class OBIPresentationLevel extends OBIObject {

	public OBIAliases aliases = new OBIAliases();
	public String logicalLevelId = "";
	public ArrayList<String> presentationColumnIds = new ArrayList<String>();

	public OBIPresentationLevel(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_PRESENTATION_LEVEL, id, name);
	}
}
