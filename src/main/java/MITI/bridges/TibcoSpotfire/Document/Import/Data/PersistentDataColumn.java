/*
 * Holds one column read from a persisted data table: its name, column id and data type, all filled
 * in by parse from the fields of one element.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

// Spotfire.Dxp.Data.PersistentDataColumn
public class PersistentDataColumn extends Node {

	private String name;
	private DataType datatype;
	private String columnId;

	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		// The shared Node fields are read before the column-specific ones.
		super.parseNode(jsonObject, util);
		this.name = util.getFieldStringValue(jsonObject, "Name");
		this.columnId = util.getFieldStringValue(jsonObject, "ColumnId");
		// The data type is a nested object, not a string. When the field is missing, datatype
		// stays null. If parseObject returns anything but a DataType, the cast throws
		// ClassCastException.
		MIRDOMElement datatypeObject = util.getChildFieldObject(jsonObject, "DataType");
		if (datatypeObject != null) {
			this.datatype = (DataType) util.parseObject(datatypeObject);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DataType getDatatype() {
		return datatype;
	}

	public void setDatatype(DataType datatype) {
		this.datatype = datatype;
	}

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
}
