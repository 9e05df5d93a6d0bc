/*
 * A DataSelection subtype that adds no state; its parse defers entirely to the DataSelection
 * parse.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class DataFilteringSelection extends DataSelection{

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
    }
}
