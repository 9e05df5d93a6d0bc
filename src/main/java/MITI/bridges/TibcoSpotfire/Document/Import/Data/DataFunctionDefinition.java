/*
 * Keeps the raw Data string of a function definition, read after the Node base parseNode step and
 * exposed unchanged through getData and setData.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

public class DataFunctionDefinition extends Node {
    private String data;

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parseNode(element, util);
        this.data = util.getFieldStringValue(element, "Data");
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
