/*
 * Transformation that only delegates to DataTransformation, so it holds the Id attribute and the
 * parsed TypeIdentifier and nothing more.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Transformations;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class DataFunctionTransformation
	extends DataTransformation
{
	//*************************************************************************
	//*** DataFunctionTransformation											***
	//*************************************************************************

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	public void parse(MIRDOMElement dataFunctionTransformation, DOMUtil util)
	{
		// Any field added here should be read after this call.
		super.parse(dataFunctionTransformation, util);
	}
}
