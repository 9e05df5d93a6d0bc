/*
 * Abstract base for data transformations that carry a TypeIdentifier. Parse stores the Id
 * attribute, then parses the "TypeId" child through util.parseObject and casts the result.
 * Subclasses that add nothing call this parse and inherit both values.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Transformations;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.TypeIdentifier;
import MITI.bridges.dom.MIRDOMElement;

public abstract class DataTransformation
	extends Node
{
	//*************************************************************************
	//*** DataTransformation													***
	//*************************************************************************

	private TypeIdentifier	typeIdentifier;

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	@Override
	public void parse(MIRDOMElement dataTransformation, DOMUtil util)
	{
		super.parseNode(dataTransformation, util);

		MIRDOMElement	typeId = util.getChildFieldObject(dataTransformation, "TypeId");
		// Without a TypeId child, typeIdentifier stays null; the cast throws ClassCastException if
		// the parsed child has another type.
		if (typeId != null)
			this.typeIdentifier = (TypeIdentifier)util.parseObject(typeId);
	}

	//=========================================================================
	//===																	===
	//=== Public Property Accessor(s)										===
	//===																	===
	//=========================================================================

	public	TypeIdentifier	getTypeIdentifier()
	{
		return this.typeIdentifier;
	}

	public	void	setTypeIdentifier(TypeIdentifier typeIdentifier)
	{
		this.typeIdentifier = typeIdentifier;
	}
}
