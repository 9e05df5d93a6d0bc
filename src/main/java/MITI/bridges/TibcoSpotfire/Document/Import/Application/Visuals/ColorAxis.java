/*
 * Axis used for color and, in cross tables, for measures; it parses only the Axis data.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class ColorAxis extends Axis  
{
    public void parse( MIRDOMElement node, DOMUtil domUtil )
    {
        super.parse (node, domUtil);
    }
}
