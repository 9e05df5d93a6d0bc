/*
 * Abstract base for parsed elements that carry two identifiers: the "Id" attribute kept by Node,
 * and a second id obtained from util.getObjectGuid. A subclass calls parse, which runs parseNode
 * first and then stores the second id, so one call sets both. The setter can replace the second id
 * afterwards.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Framework;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public abstract class DocumentNode
	extends Node
{
	//*************************************************************************
	//*** DocumentNode													***
	//*************************************************************************

	private String	documentNodeId;

	//=========================================================================
	//===																	===
	//=== Constructor(s)														===
	//===																	===
	//=========================================================================

	protected DocumentNode()
	{
		super();
	}

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	public	void	parse(MIRDOMElement documentNode, DOMUtil util)
	{
		// Runs first, so the Id attribute is already stored when the second id is looked up.
		super.parseNode(documentNode, util);

		// Kept apart from Node's id: getDocumentNodeId returns this value and getId returns the
		// attribute.
		this.documentNodeId = util.getObjectGuid(documentNode);
	}

	//=========================================================================
	//===																	===
	//=== Public Property Accessor(s)										===
	//===																	===
	//=========================================================================

	public	String	getDocumentNodeId()
	{
		return documentNodeId;
	}

	public	void	setDocumentNodeId(String documentNodeId)
	{
		// Overwrites what parse stored; a later parse call overwrites it again.
		this.documentNodeId = documentNodeId;
	}
}
