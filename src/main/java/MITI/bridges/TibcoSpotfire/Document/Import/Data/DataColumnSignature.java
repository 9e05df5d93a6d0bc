/*
 * Describes a column signature read from fields with lowercase names: name, external name,
 * external identifier, producer name, content type and a nested data type. Unlike the
 * DocumentNode-based classes, it extends Node and calls parseNode as its base step. The accessors
 * expose each value, and toString joins the name with the data type's name.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

public class DataColumnSignature extends Node {
    private String name;
    private String externalName;
    private String externalIdentifier;
    private String columnProducer;
    private DataType datatype;
    private String contentType;

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parseNode(element, util);
        name = util.getFieldStringValue(element, "name");
        externalName = util.getFieldStringValue(element, "externalName");
        externalIdentifier = util.getFieldStringValue(element, "externalIdentifier");
        // The field read is columnProducerName, but it is stored in columnProducer and exposed
        // through getColumnProducer and setColumnProducer.
        columnProducer = util.getFieldStringValue(element, "columnProducerName");
        MIRDOMElement datatypeElement = util.getChildFieldObject(element, "dataType");
        // The data type is the only value parsed as an object. The others are plain string reads,
        // and a missing dataType child leaves datatype null on a fresh instance.
        if (datatypeElement != null)
            datatype = (DataType)util.parseObject(datatypeElement);
        contentType = util.getFieldStringValue(element, "contentType");
    }

    public String getName() {
        return this.name;
    }

    public void setName(String s) {
        this.name = s;
    }

    public String getExternalName() {
        return this.externalName;
    }

    public void setExternalName(String s) {
        this.externalName = s;
    }

    public String getExternalIdentifier() {
        return this.externalIdentifier;
    }

    public void setExternalIdentifier(String s) {
        this.externalIdentifier = s;
    }

    public String getColumnProducer() {
        return this.columnProducer;
    }

    public void setColumnProducer(String s) {
        this.columnProducer = s;
    }

    public DataType getDatatype() {
        return this.datatype;
    }

    public void setDatatype(DataType datatype) {
        this.datatype = datatype;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String s) {
        this.contentType = s;
    }

    public String toString() {
        // Example: the name Sales with a data type named Real gives "Sales: Real". With no data
        // type it gives "Sales: null", and a null name also prints as null.
        return this.name + ": " + (this.datatype != null ? this.datatype.getName() : null);
    }
}
