/*
 * Base for input implementations such as DataFunctionInputExpressionImpl; it adds no state, and
 * its parse runs only the DocumentNode base step.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class DataFunctionInputImpl extends DocumentNode {

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
    }
}
