/*
 * Parsed resource reference. It holds the Id attribute kept by Node, plus a numeric resource id
 * read from the element's "Id" field. The attribute is stored as a String and the field value as a
 * Long, so the two can be read independently.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Framework;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class EmbeddedResource
	extends Node
{
	//*************************************************************************
	//*** EmbeddedResource													***
	//*************************************************************************

	private Long	resourceId;

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	public	void	parse(MIRDOMElement embeddedResource, DOMUtil util)
	{
		super.parseNode(embeddedResource, util);

		// The value is stored as a boxed Long; the field is null until parse or setResourceId
		// assigns it.
		this.resourceId = util.getFieldLongValue(embeddedResource, "Id");
	}

	//=========================================================================
	//===																	===
	//=== Public Property Accessor(s)										===
	//===																	===
	//=========================================================================

	public	Long	getResourceId()
	{
		return resourceId;
	}

	public	void	setResourceId(Long resourceId)
	{
		this.resourceId = resourceId;
	}
}
