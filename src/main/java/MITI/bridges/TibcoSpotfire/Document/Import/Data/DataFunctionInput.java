/*
 * Wraps one data function input around its implementation object, which is parsed from the Impl
 * child when present and exposed through getImpl and setImpl.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class DataFunctionInput extends DocumentNode {

    private DataFunctionInputImpl impl;

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
        MIRDOMElement implField = util.getChildFieldObject(element, "Impl");
        // The if guards only the assignment below it; an absent Impl leaves impl unchanged.
        if (implField != null)
        this.impl = (DataFunctionInputImpl)util.parseObject(implField);
    }

    public DataFunctionInputImpl getImpl() {
        return this.impl;
    }

    public void setImpl(DataFunctionInputImpl impl) {
        this.impl = impl;
    }
}
