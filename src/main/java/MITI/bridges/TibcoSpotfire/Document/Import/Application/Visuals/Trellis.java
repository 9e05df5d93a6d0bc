/*
 * Reads how a visualization is split: after DocumentNode.parse, the TrellisMode string is read,
 * then four optional child fields, Rows, Columns, Pages and Panels, are each parsed by util into a
 * TrellisAxis. TrellisVisualization parses and holds this object.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

/**
 * How a visualization is split: the mode (RowsColumns, Panels ...) and the axes of the rows,
 * columns, pages and panels.
 */
public class Trellis extends DocumentNode {
	private String trellisMode;
	private TrellisAxis rows;
	private TrellisAxis columns;
	private TrellisAxis pages;
	private TrellisAxis panels;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		// The mode is kept as the raw string from the document; nothing here checks it against
		// which axes are filled in.
		trellisMode = util.getFieldStringValue(element, "TrellisMode");
		// The four axes are independent: any of them may stay null whatever the mode says, so
		// callers must check each getter.
		MIRDOMElement rowsElement = util.getChildFieldObject(element, "Rows");
		if (rowsElement != null)
			rows = (TrellisAxis)util.parseObject(rowsElement);
		MIRDOMElement columnsElement = util.getChildFieldObject(element, "Columns");
		if (columnsElement != null)
			columns = (TrellisAxis)util.parseObject(columnsElement);
		MIRDOMElement pagesElement = util.getChildFieldObject(element, "Pages");
		if (pagesElement != null)
			pages = (TrellisAxis)util.parseObject(pagesElement);
		MIRDOMElement panelsElement = util.getChildFieldObject(element, "Panels");
		if (panelsElement != null)
			panels = (TrellisAxis)util.parseObject(panelsElement);
	}

	public String getTrellisMode() {
		return trellisMode;
	}

	public TrellisAxis getRows() {
		return rows;
	}

	public TrellisAxis getColumns() {
		return columns;
	}

	public TrellisAxis getPages() {
		return pages;
	}

	public TrellisAxis getPanels() {
		return panels;
	}
}
