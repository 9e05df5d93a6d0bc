/*
 * Concrete categorical axis; parsing passes straight through CategoricalAxisBase to Axis with
 * nothing added.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class CategoricalAxis extends  CategoricalAxisBase

{
    public void parse( MIRDOMElement node, DOMUtil domUtil )
    {
        super.parse (node, domUtil);
    }
}
