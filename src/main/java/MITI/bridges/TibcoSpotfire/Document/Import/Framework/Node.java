/*
 * Root of the parsed node types: each subclass implements parse and calls parseNode to store the
 * element's "Id" attribute. Nodes are ordered by that id through Comparable, so sorting a
 * collection of parsed nodes follows the string order of their ids.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Framework;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public abstract class Node
	implements Comparable<Node>
{
	//*************************************************************************
	//*** Node																***
	//*************************************************************************

	private String	id;

	//=========================================================================
	//===																	===
	//=== Constructor(s)														===
	//===																	===
	//=========================================================================

	protected Node()
	{
		super();
	}

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	public abstract void parse(MIRDOMElement node, DOMUtil util);

	/**
	 * Public and concrete so that every parse override, including DocumentNode's, can call it
	 * before reading its own fields.
	 */
	public void parseNode(MIRDOMElement node, DOMUtil util)
	{
		this.id = node.getAttribute("Id");
	}

	//=========================================================================
	//===																	===
	//=== Public Property Accessor(s)										===
	//===																	===
	//=========================================================================

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	//*************************************************************************
	//*** Comparable															***
	//*************************************************************************

	//=========================================================================
	//===																	===
	//=== Public Method(s) [Comparable]										===
	//===																	===
	//=========================================================================

	@Override
	public int compareTo(Node o)
	{
		// The identity check returns 0 without reading any id, so a node compares equal to itself
		// even when its id is unset.
		if (this == o)
			return 0;

		// Plain String comparison, so ids sort lexicographically: "10" sorts before "9" because
		// '1' precedes '9'. Both ids must be non-null at this point.
		return getId().compareTo(o.getId());
	}
}
