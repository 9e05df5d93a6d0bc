/*
 * Reads a persisted data table's id and its columns. parse descends from Columns into _items and
 * turns each array element into a PersistentDataColumn, keeping array order.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

// Spotfire.Dxp.Data.PersistentDataTable
public class PersistentDataTable extends Node {

	private String tableId;
	/**
	 * Starts empty and parse only appends to it, so calling parse twice on one instance adds the
	 * columns a second time.
	 */
	private List<PersistentDataColumn> columns;

	public PersistentDataTable(){
		columns = new ArrayList<PersistentDataColumn>();
	}
	
	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		super.parseNode(jsonObject, util);
		this.tableId = util.getFieldStringValue(jsonObject, "TableId");
		MIRDOMElement columnsObject = util.getChildFieldObject(jsonObject, "Columns");
		if (columnsObject != null) {
			// The column array sits one level down, under _items. If Columns, _items or the array
			// is missing, the list stays empty.
			MIRDOMElement itemsObject = util.getChildFieldObject(columnsObject, "_items");
			if (itemsObject != null) {
				List<MIRDOMElement> arrayElements = util.getArrayElements(itemsObject);
				if (arrayElements != null) {
					for (MIRDOMElement obj: arrayElements) {
						PersistentDataColumn col = (PersistentDataColumn) util.parseObject(obj);
						this.columns.add(col);
					}
				}
			}
		}
		
		
	}
	
	public String getTableId() {
		return tableId;
	}

	public List<PersistentDataColumn> getColumns() {
		return columns;
	}
}
