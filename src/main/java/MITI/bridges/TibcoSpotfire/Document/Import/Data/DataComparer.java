/*
 * A Node type with no fields of its own; its parse runs only the base parseNode step on the
 * element.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

public class DataComparer extends Node{
    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parseNode(element, util);
    }
}
