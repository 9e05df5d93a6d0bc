/*
 * Describes an explicit partial selection: an Operation string, the DataTable it applies to and a
 * nested Selection, each read from its own field after the base partial selection.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class PartialExplicitSelection extends PartialSelection {
	private String operation;
	private DataTable table;
	private Selection selection;

	@Override
	public void parse(MIRDOMElement element, DOMUtil u) {
		super.parse(element, u);
		
		// The operation is kept as plain text, not mapped to an enum or checked.
		operation= u.getFieldStringValue(element, "Operation");
		
		MIRDOMElement oTable = u.getChildFieldObject(element, "Table");
		if (oTable != null) {
			table = (DataTable)u.parseObject(oTable);
		}
		
		// A missing Table or Selection child leaves that reference null on a new instance.
		MIRDOMElement oSelection = u.getChildFieldObject(element, "Selection");
		if (oSelection != null) {
			selection = (Selection)u.parseObject(oSelection);
		}
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public DataTable getTable() {
		return table;
	}

	public void setTable(DataTable table) {
		this.table = table;
	}

	public Selection getSelection() {
		return selection;
	}

	public void setSelection(Selection selection) {
		this.selection = selection;
	}
}
