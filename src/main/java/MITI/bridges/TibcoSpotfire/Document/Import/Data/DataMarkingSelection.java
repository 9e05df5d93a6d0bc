/*
 * Extends the selection parsing of DataSelection with two optional children of a marking, a
 * qualified name mapper and a system color. Each is parsed into a typed node only when present.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemColor;
import MITI.bridges.dom.MIRDOMElement;

public class DataMarkingSelection extends DataSelection
{
	private QualifiedNameMapper nameMapper;
	private SystemColor color;
	
	public void parse(MIRDOMElement element, DOMUtil util)
	{
		// Runs first so the inherited selection fields are read before the marking's own fields.
		super.parse(element, util);
		
		MIRDOMElement nameMapper = util.getChildFieldObject(element, "NameMapper");
		if (nameMapper != null)
			this.nameMapper = (QualifiedNameMapper)util.parseObject(nameMapper);
		
		MIRDOMElement color = util.getChildFieldObject(element, "Color");
		if (color != null)
			this.color = (SystemColor)util.parseObject(color);
	}

	public QualifiedNameMapper getNameMapper()
	{
		return nameMapper;
	}

	public void setNameMapper(QualifiedNameMapper nameMapper)
	{
		this.nameMapper = nameMapper;
	}

	public SystemColor getColor()
	{
		return color;
	}

	public void setColor(SystemColor color)
	{
		this.color = color;
	}
	
}
