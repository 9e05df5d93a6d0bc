/*
 * Reads a cross table. After the base visualization data, it parses optional ColumnAxis and
 * RowAxis children as categorical axes and an optional MeasureAxis child as a ColorAxis. Unlike
 * the scale charts, it extends Visualization directly rather than the trellis base. Each axis
 * stays null when its element is missing.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class CrossTablePlot extends Visualization 
{
    private CategoricalAxis columnAxis;
    private CategoricalAxis rowAxis;
    /**
     * Parsed with the ColorAxis type, so a MeasureAxis element that yields another node type
     * throws ClassCastException at the cast.
     */
    private ColorAxis measureAxis;

    public void parse( MIRDOMElement node, DOMUtil domUtil )
    {
        super.parse (node, domUtil);
       
        MIRDOMElement columnAxisNode = domUtil.getChildFieldObject (node, "ColumnAxis");
        // An absent ColumnAxis leaves columnAxis null; row and measure axes are handled the same
        // way and do not depend on it.
        if( columnAxisNode != null )
            this.columnAxis = (CategoricalAxis)domUtil.parseObject (columnAxisNode);    
        
        MIRDOMElement rowAxisNode = domUtil.getChildFieldObject (node, "RowAxis");
        if( rowAxisNode != null )
            this.rowAxis = (CategoricalAxis)domUtil.parseObject (rowAxisNode);     
         
        MIRDOMElement measureAxisNode = domUtil.getChildFieldObject (node, "MeasureAxis");
        if( measureAxisNode != null )
            this.measureAxis = (ColorAxis)domUtil.parseObject (measureAxisNode);    
    }

    public CategoricalAxis getColumnAxis()
    {
        return columnAxis;
    }

    public void setColumnAxis( CategoricalAxis columnAxis )
    {
        this.columnAxis = columnAxis;
    }

    public CategoricalAxis getRowAxis()
    {
        return rowAxis;
    }

    public void setRowAxis( CategoricalAxis rowAxis )
    {
        this.rowAxis = rowAxis;
    }

    public ColorAxis getMeasureAxis()
    {
        return measureAxis;
    }

    public void setMeasureAxis( ColorAxis measureAxis )
    {
        this.measureAxis = measureAxis;
    }
    
}
