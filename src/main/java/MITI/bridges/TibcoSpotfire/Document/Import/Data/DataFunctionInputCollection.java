/*
 * Holds data function inputs keyed by string, filled from the Items array by
 * DOMUtil.parseStringKeyValuePairs. It also holds an Impl collection, parsed separately from the
 * Impl child.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.HashMap;
import java.util.Map;

public class DataFunctionInputCollection extends DocumentNode {
    /**
     * A HashMap, so iteration order is unspecified. getItems returns this live map.
     */
    private Map<String, DataFunctionInput> items = new HashMap<>();
    private DataFunctionInputCollectionImpl impl;

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
        MIRDOMElement itemsField = util.getChildFieldObject(element, "Items");
        if (itemsField != null) {
            // The key and value extraction is left entirely to DOMUtil. A missing Items leaves the
            // map empty on a fresh instance.
            util.parseStringKeyValuePairs(util.getArrayElements(itemsField), items);
        }
        MIRDOMElement implField = util.getChildFieldObject(element, "Impl");
        if (implField != null) {
            this.impl = (DataFunctionInputCollectionImpl)util.parseObject(implField);
        }
    }

    public DataFunctionInputCollectionImpl getImpl() {
        return this.impl;
    }

    public void setImpl(DataFunctionInputCollectionImpl impl) {
        this.impl = impl;
    }

    public Map<String, DataFunctionInput> getItems() {
        return this.items;
    }
}
