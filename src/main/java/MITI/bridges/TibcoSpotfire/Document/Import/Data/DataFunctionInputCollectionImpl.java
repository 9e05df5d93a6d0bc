/*
 * Maps string keys to DataFunctionInputImpl objects read from the Inputs array through
 * parseStringKeyValuePairs; getInputs returns the live map.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.HashMap;
import java.util.Map;

public class DataFunctionInputCollectionImpl extends DocumentNode {
    /**
     * A HashMap, so iteration order is unspecified. A missing Inputs child leaves it empty.
     */
    private Map<String, DataFunctionInputImpl> inputs = new HashMap<>();

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
        MIRDOMElement inputsField = util.getChildFieldObject(element, "Inputs");
        if (inputsField != null)
            util.parseStringKeyValuePairs(util.getArrayElements(inputsField), inputs);
    }

    public Map<String, DataFunctionInputImpl> getInputs() {
        return this.inputs;
    }
}
