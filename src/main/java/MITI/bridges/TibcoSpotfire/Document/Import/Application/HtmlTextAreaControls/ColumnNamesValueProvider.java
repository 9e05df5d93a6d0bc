/*
 * Parses a value provider that draws its values from the column names of a data table. The
 * inherited value-provider parsing runs first. Then the optional ColumnDataTableReference child is
 * parsed and kept as a DataTable.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataTable;
import MITI.bridges.dom.MIRDOMElement;

public class ColumnNamesValueProvider extends ValueProvider {
    private DataTable columnDataTableReference;

    public void parse(MIRDOMElement element, DOMUtil domUtility) {
        super.parse(element, domUtility);
        // When the reference child is absent, the table stays null, so callers must handle a
        // provider with no table.
        MIRDOMElement fieldObjectElement = domUtility.getChildFieldObject(element, "ColumnDataTableReference");
        if (fieldObjectElement != null) {
            // The cast requires the parser to return a DataTable for this child. Any other type
            // throws ClassCastException.
            this.columnDataTableReference = (DataTable)domUtility.parseObject(fieldObjectElement);
        }
    }

    public DataTable getColumnDataTableReference() {
        return columnDataTableReference;
    }

    public void setColumnDataTableReference(DataTable columnDataTableReference) {
        this.columnDataTableReference = columnDataTableReference;
    }
}
