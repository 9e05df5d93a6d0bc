package MITI.bridges.TibcoSpotfire.Document.Import.Framework;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class SystemEnum
	extends Node
{
	//*************************************************************************
	//*** SystemEnum														***
	//*************************************************************************

	//=========================================================================
	//===																	===
	//=== Constructor(s)														===
	//===																	===
	//=========================================================================

	public SystemEnum()
	{
		super();
	}

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	public	void	parse(MIRDOMElement systemEnum, DOMUtil util)
	{
		super.parseNode(systemEnum, util);
	}
}
