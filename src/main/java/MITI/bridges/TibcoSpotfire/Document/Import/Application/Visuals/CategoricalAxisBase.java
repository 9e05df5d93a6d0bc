/*
 * Intermediate categorical axis type that parses exactly what Axis parses and adds no fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class CategoricalAxisBase  extends Axis  
{
    public void parse( MIRDOMElement node, DOMUtil domUtil )
    {
        super.parse (node, domUtil);
    }
}
