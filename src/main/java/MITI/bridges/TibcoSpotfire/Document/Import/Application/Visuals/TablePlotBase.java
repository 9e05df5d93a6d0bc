/*
 * Reads the columns of a table plot: Visualization.parse fills the inherited data and description
 * first, then the TableColumns child field, when present, is parsed by util and cast to
 * TableColumnCollection.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Base of the table plots: the columns they show.
 */
public class TablePlotBase extends Visualization {
	private TableColumnCollection tableColumns;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		MIRDOMElement tableColumnsElement = util.getChildFieldObject(element, "TableColumns");
		if (tableColumnsElement != null)
			tableColumns = (TableColumnCollection)util.parseObject(tableColumnsElement);
	}

	public TableColumnCollection getTableColumns() {
		return tableColumns;
	}
}
