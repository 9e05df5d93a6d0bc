/*
 * Holds the data functions of a document. DOMUtil.parseArray fills them from the Items child into
 * a list that getDataFunctions returns and setDataFunctions replaces.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class DataFunctionCollection extends DocumentNode{
    private List<DataFunction> dataFunctions = new ArrayList<>();

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
        MIRDOMElement items = util.getChildFieldObject(element, "Items");
        if (items != null) {
            // Unlike DataColumnCollection, this reads the array straight from Items, with no Nodes
            // level in between.
            util.parseArray(items, dataFunctions);
        }
    }

    public List<DataFunction> getDataFunctions() {
        return this.dataFunctions;
    }

    public void setDataFunctions(List<DataFunction> dataFunctions) {
        this.dataFunctions = dataFunctions;
    }
}
