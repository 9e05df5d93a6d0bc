/*
 * Value replacement step with no fields of its own; its parse delegates to the wrapper's reading
 * of the nested expression transformation.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Transformations;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class ReplaceValuesBaseTransformation extends ExpressionTransformationWrapper {

	@Override
	public void parse(MIRDOMElement transformationElement, DOMUtil domUtil) 
	{
		super.parse(transformationElement, domUtil);
		// nothing to do
	}
	
}
