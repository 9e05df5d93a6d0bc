/*
 * Color node with four fields read as text from the element: "value", "name", "knownColor" and
 * "state". Each of the three numeric fields is parsed from decimal text. When the text is null,
 * empty or does not parse, it is skipped, so the field keeps its prior value, which is 0 on a
 * fresh object. The name is stored as returned.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Framework;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class SystemColor
	extends Node
{
	//*************************************************************************
	//*** SystemColor														***
	//*************************************************************************

	private String	name;
	private long	value;
	private short	knownColor;
	private short	state;

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	@Override
	public	void	parse(MIRDOMElement systemColor, DOMUtil util)
	{
		super.parseNode(systemColor, util);

		String	value = util.getFieldStringValue(systemColor, "value");
		if ((value != null) && !value.isEmpty())
		{
			try
			{
				// Long.valueOf is unboxed into the primitive field; "12345" parses, while
				// "#FF0000" throws and is ignored, leaving value unchanged.
				this.value = Long.valueOf(value);
			}
			catch (NumberFormatException ex)
			{
				//	Ignored...
			}
		}

		this.name = util.getFieldStringValue(systemColor, "name");

		String	knownColor = util.getFieldStringValue(systemColor, "knownColor");
		if ((knownColor != null) && !knownColor.isEmpty())
		{
			try
			{
				// Limited to the short range: "40000" exceeds 32767, throws NumberFormatException
				// and leaves knownColor unchanged.
				this.knownColor = Short.valueOf(knownColor);
			}
			catch (NumberFormatException ex)
			{
				//	Ignored...
			}
		}

		String	state = util.getFieldStringValue(systemColor, "state");
		if ((state != null) && !state.isEmpty())
		{
			try
			{
				// Same rule as knownColor: missing or unparseable text leaves state unchanged
				// rather than resetting it to 0.
				this.state = Short.valueOf(state);
			}
			catch (NumberFormatException ex)
			{
				//	Ignored...
			}
		}
	}

	//=========================================================================
	//===																	===
	//=== Public Property Accessor(s)										===
	//===																	===
	//=========================================================================

	public	String	getName()
	{
		return name;
	}

	public	void	setName(String name)
	{
		this.name = name;
	}

	public	long	getValue()
	{
		return this.value;
	}

	public	void	setValue(long value)
	{
		this.value = value;
	}

	public	short	getKnownColor()
	{
		return knownColor;
	}

	public	void	setKnownColor(short knownColor)
	{
		this.knownColor = knownColor;
	}

	public	short	getState()
	{
		return state;
	}

	public	void	setState(short state)
	{
		this.state = state;
	}
}
