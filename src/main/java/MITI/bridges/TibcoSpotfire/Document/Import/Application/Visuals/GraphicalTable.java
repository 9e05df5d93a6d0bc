/*
 * Reads a graphical table visualization: after the Visualization base parses its own fields, parse
 * reads an optional RowAxis child as a CategoricalAxis and an optional Columns child as a
 * GraphicalTableColumnCollection, which holds the list of columns.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class GraphicalTable extends Visualization {
	private CategoricalAxis rowAxis;
	private GraphicalTableColumnCollection columns;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
		
		MIRDOMElement rowAxisElement = util.getChildFieldObject(element, "RowAxis");
		if (rowAxisElement != null)
			rowAxis = (CategoricalAxis)util.parseObject(rowAxisElement);
		
		// Columns is read after RowAxis; on a fresh object a missing Columns child leaves
		// getColumns returning null, not an empty collection.
		MIRDOMElement columnsElement = util.getChildFieldObject(element, "Columns");
		if (columnsElement != null)
			columns = (GraphicalTableColumnCollection)util.parseObject(columnsElement);
	}

	public CategoricalAxis getRowAxis() {
		return rowAxis;
	}

	public void setRowAxis(CategoricalAxis rowAxis) {
		this.rowAxis = rowAxis;
	}

	public GraphicalTableColumnCollection getColumns() {
		return columns;
	}

	public void setColumns(GraphicalTableColumnCollection columns) {
		this.columns = columns;
	}
}
