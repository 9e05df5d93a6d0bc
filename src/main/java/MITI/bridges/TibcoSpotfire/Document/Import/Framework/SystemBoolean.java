/*
 * Boolean value node: parse stores the Id attribute and then the "m_value" field, read through
 * util.getFieldBooleanValue. The primitive field is false until parse or setValue assigns it.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Framework;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class SystemBoolean
	extends Node
{
	//*************************************************************************
	//*** SystemBoolean														***
	//*************************************************************************

	private boolean	value;

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	public	void	parse(MIRDOMElement systemBoolean, DOMUtil util)
	{
		super.parseNode(systemBoolean, util);

		// No fallback is applied here; the value is stored exactly as the helper returns it.
		this.value = util.getFieldBooleanValue(systemBoolean, "m_value");
	}

	//=========================================================================
	//===																	===
	//=== Public Property Accessor(s)										===
	//===																	===
	//=========================================================================

	public	boolean	isValue()
	{
		return value;
	}

	public	void	setValue(boolean value)
	{
		this.value = value;
	}
}
