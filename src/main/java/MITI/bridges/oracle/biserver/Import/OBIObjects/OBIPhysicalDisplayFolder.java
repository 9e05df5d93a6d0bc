/*
 * Plain data holder: tableIds keeps the physical table ids as read; OBIParsedObjects neither fills
 * nor resolves them.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;

/**
 * A display folder of the physical layer and the tables it shows.
 */
public class OBIPhysicalDisplayFolder extends OBIObject {

	public ArrayList<String> tableIds = new ArrayList<String>();

	public OBIPhysicalDisplayFolder(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_PHYSICAL_DISPLAY_FOLDER, id, name);
	}
}
