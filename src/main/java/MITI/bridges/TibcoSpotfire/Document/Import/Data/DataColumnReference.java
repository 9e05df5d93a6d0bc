/*
 * Resolves a reference to a DataColumn. parse looks for a holder under ReferenceImpl, falls back
 * to Reference, and parses that holder's Value child into the column.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class DataColumnReference extends MapperReference{
    private DataColumn dataColumn = null;

    public DataColumnReference() {}

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
        MIRDOMElement refOb = util.getChildFieldObject(element, "ReferenceImpl");
        // ReferenceImpl takes precedence. Reference is consulted only when ReferenceImpl is
        // absent, so when both exist Reference is ignored.
        if (refOb == null)
            refOb = util.getChildFieldObject(element, "Reference");
        if (refOb != null) {
            MIRDOMElement valueField = util.getChildFieldObject(refOb, "Value");
            // With no holder, or a holder without Value, dataColumn keeps its initial null.
            if (valueField != null)
                this.dataColumn = (DataColumn)util.parseObject(valueField);
        }
    }

    public DataColumn getDataColumn() {
        return this.dataColumn;
    }

    public void setDataColumn(DataColumn dataColumn) {
        this.dataColumn = dataColumn;
    }
}
