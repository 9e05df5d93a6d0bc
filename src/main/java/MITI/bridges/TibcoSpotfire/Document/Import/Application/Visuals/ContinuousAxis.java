/*
 * Concrete continuous axis; parsing passes through ContinuousAxisBase to Axis with no extra
 * fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class ContinuousAxis   extends  ContinuousAxisBase
{
    public void parse( MIRDOMElement node, DOMUtil domUtil )
    {
        super.parse (node, domUtil);
    }
}
