/*
 * Reads a combination chart the same way as the bar and box charts. The trellis base is parsed
 * first, then optional X and Y scale axes, then an optional Color axis. Missing children leave
 * their fields null.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class CombinationChart extends TrellisVisualization 
{
private ScaleAxis x;
    private ScaleAxis y;
    private ColorAxis color;

    public void parse( MIRDOMElement node, DOMUtil domUtil )
    {
        // Inherited data is read before the chart-specific axes.
        super.parse (node, domUtil);

        MIRDOMElement xNode = domUtil.getChildFieldObject (node, "X");
        if( xNode != null )
            this.x = (ScaleAxis)domUtil.parseObject (xNode);

        MIRDOMElement yNode = domUtil.getChildFieldObject (node, "Y");
        // The Y axis is read independently of X, so either one may be null on its own.
        if( yNode != null )
            this.y = (ScaleAxis)domUtil.parseObject (yNode);
  
        MIRDOMElement colorNode = domUtil.getChildFieldObject (node, "Color");
        if( colorNode != null )
            this.color = (ColorAxis)domUtil.parseObject (colorNode);
    }

    public ScaleAxis getX()
    {
        return x;
    }

    public void setX( ScaleAxis x )
    {
        this.x = x;
    }

    public ScaleAxis getY()
    {
        return y;
    }

    public void setY( ScaleAxis y )
    {
        this.y = y;
    }

    public ColorAxis getColor()
    {
        return color;
    }

    public void setColor( ColorAxis color )
    {
        this.color = color;
    }
}
