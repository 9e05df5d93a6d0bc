/*
 * Reads a waterfall chart visual from a serialized DOM element. After the inherited trellis fields
 * are read, it looks up the X, Y and Color child fields and turns each one that is present into a
 * ScaleAxis or ColorAxis through domUtil.parseObject, keeping them for the getters.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class WaterfallChart extends TrellisVisualization
{		
	private ScaleAxis x;
	private ScaleAxis y;
	private ColorAxis color;
	
	@Override
	public void parse(MIRDOMElement object, DOMUtil domUtil)
	{
		// Base fields are read first. An absent child below leaves its axis null, or at whatever a
		// setter stored before.
		super.parse(object, domUtil);

		MIRDOMElement mir_x = domUtil.getChildFieldObject(object, "X");						// <X>
		if (mir_x != null)
			x = (ScaleAxis) domUtil.parseObject(mir_x);
		
		MIRDOMElement mir_y = domUtil.getChildFieldObject(object, "Y");						// <Y>
		if (mir_y != null)
			y = (ScaleAxis) domUtil.parseObject(mir_y);
		
		MIRDOMElement mir_color = domUtil.getChildFieldObject(object, "Color");				// <Color>
		if (mir_color != null)
			color = (ColorAxis) domUtil.parseObject(mir_color);
	}

	public ScaleAxis getX()
	{
		return x;
	}

	public void setX(ScaleAxis x)
	{
		this.x = x;
	}

	public ScaleAxis getY()
	{
		return y;
	}

	public void setY(ScaleAxis y)
	{
		this.y = y;
	}

	public ColorAxis getColor()
	{
		return color;
	}

	public void setColor(ColorAxis color)
	{
		this.color = color;
	}	
}
