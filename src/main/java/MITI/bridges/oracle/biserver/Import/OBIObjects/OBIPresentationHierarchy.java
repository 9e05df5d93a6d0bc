/*
 * Plain data holder; linkObjects appends to levelIds each presentation level whose parentId names
 * this hierarchy, skipping ids already listed, while columnIds stays as read.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;

/**
 * A hierarchy of a presentation table: its levels, or the columns of a hierarchy without levels.
 */
public class OBIPresentationHierarchy extends OBIObject {

	public OBIAliases aliases = new OBIAliases();
	public ArrayList<String> columnIds = new ArrayList<String>();
	public ArrayList<String> levelIds = new ArrayList<String>();

	public OBIPresentationHierarchy(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_PRESENTATION_HIERARCHY, id, name);
	}
}
