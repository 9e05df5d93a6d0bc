/*
 * Reads a column list nested two levels down, under Items and then Nodes, and hands the Nodes
 * element to DOMUtil.parseArray with the column list as its target.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class DataColumnCollection extends DocumentNode {
    private List<DataColumn> columns = new ArrayList<>();

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
        MIRDOMElement items = util.getChildFieldObject(element, "Items");
        if (items != null) {
            MIRDOMElement nodes = util.getChildFieldObject(items, "Nodes");
            // If either Items or Nodes is missing, nothing is parsed. getItems returns the list as
            // it stood, which is empty on a fresh instance.
            if (nodes != null)
                util.parseArray(nodes, columns);
        }
    }

    /**
     * Returns the internal list itself, so changes a caller makes to it show up in this
     * collection.
     */
    public List<DataColumn> getItems() {
        return this.columns;
    }
}
