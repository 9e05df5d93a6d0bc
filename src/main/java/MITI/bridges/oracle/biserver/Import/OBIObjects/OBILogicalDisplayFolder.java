/*
 * Plain data holder: tableIds and dimensionIds are ids as the reader gives them; linkObjects
 * neither fills nor resolves them.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;

/**
 * A display folder of a business model and the logical tables and dimensions it shows.
 */
public class OBILogicalDisplayFolder extends OBIObject {

	public ArrayList<String> tableIds = new ArrayList<String>();
	public ArrayList<String> dimensionIds = new ArrayList<String>();

	public OBILogicalDisplayFolder(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_LOGICAL_DISPLAY_FOLDER, id, name);
	}
}
