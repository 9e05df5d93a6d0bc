/*
 * Exclusion transformation: it reads everything ExpressionTransformationWrapper reads, then a
 * SystemGuid from the lowercase "id" child. That GUID is separate from the "Id" attribute returned
 * by getId.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Transformations;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemGuid;
import MITI.bridges.dom.MIRDOMElement;

public class ExcludeColumnsTransformation
	extends ExpressionTransformationWrapper
{
	//*************************************************************************
	//*** ExcludeColumnsTransformation										***
	//*************************************************************************

	private SystemGuid transformationId;

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	@Override
	public	void	parse(MIRDOMElement excludeColumnsTransformation, DOMUtil util)
	{
		// The base fields are read first; the GUID lookup below does not depend on them.
		super.parse(excludeColumnsTransformation, util);

		MIRDOMElement	id = util.getChildFieldObject(excludeColumnsTransformation, "id");
		// A missing id child leaves transformationId null; to compare it with text, use
		// SystemGuid.equals(String).
		if (id != null)
			this.transformationId = (SystemGuid)util.parseObject(id);
	}

	//=========================================================================
	//===																	===
	//=== Public Property Accessor(s)										===
	//===																	===
	//=========================================================================

	public	SystemGuid	getTransformationId()
	{
		return transformationId;
	}

	public	void		setTransformationId(SystemGuid transformationId)
	{
		this.transformationId = transformationId;
	}
}
