/*
 * Resource node that keeps nothing beyond the Id attribute stored by parseNode; unlike
 * EmbeddedResource, it reads no numeric resource id.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Framework;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class ImmutableEmbeddedResource
	extends Node
{
	//*************************************************************************
	//*** ImmutableEmbeddedResource											***
	//*************************************************************************

	public void parse(MIRDOMElement immutableEmbeddedResource, DOMUtil util)
	{
		super.parseNode(immutableEmbeddedResource, util);
	}
}
