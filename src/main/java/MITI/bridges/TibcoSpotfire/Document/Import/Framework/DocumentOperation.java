/*
 * Concrete document node with no fields of its own. Parsing stores only the Id attribute and the
 * document node id inherited from DocumentNode, and unlike that abstract base it can be
 * instantiated.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Framework;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class DocumentOperation
	extends DocumentNode
{
	//*************************************************************************
	//*** DocumentOperation													***
	//*************************************************************************

	//=========================================================================
	//===																	===
	//=== Constructor(s)														===
	//===																	===
	//=========================================================================

	public DocumentOperation()
	{
		super();
	}

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	public	void	parse(MIRDOMElement documentOperation, DOMUtil util)
	{
		// Delegates fully; any field added to this class should be read after this call so the
		// inherited ids are set first.
		super.parse(documentOperation, util);
	}
}
