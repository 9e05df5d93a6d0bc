/*
 * Holds the DataColumn items of a table plot as a DocumentNodeList; TablePlotBase casts its
 * TableColumns child to this class, and DocumentNodeList.parse reads the items.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumn;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNodeList;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The data columns shown by a table plot.
 */
public class TableColumnCollection extends DocumentNodeList<DataColumn> {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
