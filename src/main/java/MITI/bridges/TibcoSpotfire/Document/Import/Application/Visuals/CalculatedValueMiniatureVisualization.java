/*
 * Reads a miniature visualization that shows one calculated value. After the base miniature data,
 * an optional ValueAxis child is parsed into a CalculatedValueAxis and stays null if absent.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class CalculatedValueMiniatureVisualization   extends MiniatureVisualization 
{
    private CalculatedValueAxis valueAxis;

    public void parse( MIRDOMElement node, DOMUtil domUtil )
    {
        super.parse (node, domUtil);

        MIRDOMElement valueAxisNode = domUtil.getChildFieldObject (node, "ValueAxis");
        if( valueAxisNode != null )
            valueAxis = (CalculatedValueAxis)domUtil.parseObject (valueAxisNode);
    }

    public CalculatedValueAxis getValueAxis()
    {
        return valueAxis;
    }

    public void setValueAxis( CalculatedValueAxis valueAxis )
    {
        this.valueAxis = valueAxis;
    }
 
}
