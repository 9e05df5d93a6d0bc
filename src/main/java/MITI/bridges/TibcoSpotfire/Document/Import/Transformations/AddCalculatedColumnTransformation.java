/*
 * Transformation whose parse only delegates to ExpressionTransformationWrapper, so it holds
 * exactly the fields that base reads; its own type lets code tell an added calculated column apart
 * with instanceof.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Transformations;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class AddCalculatedColumnTransformation
	extends ExpressionTransformationWrapper
{
	//*************************************************************************
	//*** AddCalculatedColumnTransformation									***
	//*************************************************************************

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	public void parse(MIRDOMElement addCalculatedColumnTransformation, DOMUtil util)
	{
		// Any field added here should be read after this call.
		super.parse(addCalculatedColumnTransformation, util);
	}
}
