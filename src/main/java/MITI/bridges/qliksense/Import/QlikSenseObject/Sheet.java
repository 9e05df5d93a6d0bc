/*
 * Holds a sheet's name and the objects placed on it, in a public list that starts empty.
 */
package MITI.bridges.qliksense.Import.QlikSenseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of an app and the objects (charts, tables, filter panes, texts) in its cells.
 */
public class Sheet extends BaseQlikSenseObject {

	public List<SheetObject> sheetObjects = new ArrayList<SheetObject>();
}
