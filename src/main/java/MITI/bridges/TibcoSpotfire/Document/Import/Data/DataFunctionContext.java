/*
 * A ColumnProducerContext subtype with no state of its own; its parse only delegates to the parent
 * parse.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class DataFunctionContext extends ColumnProducerContext {

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
    }
}
