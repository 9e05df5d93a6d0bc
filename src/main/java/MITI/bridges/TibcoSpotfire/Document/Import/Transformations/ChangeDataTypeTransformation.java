/*
 * Data type change transformation; parse only delegates to ExpressionTransformationWrapper, so the
 * class adds no fields and differs from its siblings only by type.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Transformations;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class ChangeDataTypeTransformation
	extends ExpressionTransformationWrapper
{
	//*************************************************************************
	//*** ChangeDataTypeTransformation										***
	//*************************************************************************

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	public void parse(MIRDOMElement changeDataTypeTransformation, DOMUtil util)
	{
		// Any field added here should be read after this call.
		super.parse(changeDataTypeTransformation, util);
	}
}
