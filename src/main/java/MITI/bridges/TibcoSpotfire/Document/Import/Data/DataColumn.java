/*
 * Holds one column read from a document element: its name and external name as strings, plus a
 * data type and a source implementation object. The data type and source are built by the shared
 * DOMUtil, each only when the matching child field exists. parse fills these fields after the base
 * DocumentNode parse. The getters and setters then expose them, and toString yields the name
 * alone.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class DataColumn extends DocumentNode {
    private String name;
    private String externalName;
    private DataType datatype;
    private DataColumnImpl source;

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
        name = util.getFieldStringValue(element, "Name");
        externalName = util.getFieldStringValue(element, "ExternalName");
        // A missing DataType or Source child leaves that field as it was, which is null on a fresh
        // instance. If parseObject yields another type, the cast throws ClassCastException and the
        // rest of parse is skipped.
        MIRDOMElement datatypeField = util.getChildFieldObject(element, "DataType");
        if (datatypeField != null) {
            datatype = (DataType)util.parseObject(datatypeField);
        }
        MIRDOMElement sourceField = util.getChildFieldObject(element, "Source");
        if (sourceField != null) {
            this.source = (DataColumnImpl)util.parseObject(sourceField);
        }
    }

    public String getName() {
        return this.name;
    }

    public DataType getDatatype() {
        return this.datatype;
    }

    public String toString() {
        return this.name;
    }

    public String getExternalName() {
        return this.externalName;
    }

    public void setExternalName(String s) {
        this.externalName = s;
    }

    public DataColumnImpl getSource() {
        return this.source;
    }

    public void setSource(DataColumnImpl source) {
        this.source = source;
    }
}
