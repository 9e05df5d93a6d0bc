/*
 * Holds one nested expression transformation, read from the "ExpressionTransformation" child after
 * the base class has parsed the shared members; the subclasses reuse this parse unchanged.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Transformations;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class ExpressionTransformationWrapper extends DataTransformation {

	private ExpressionTransformation expressionTransformation;
	
	@Override
	public void parse(MIRDOMElement transformationElement, DOMUtil domUtil) 
	{
		super.parse(transformationElement, domUtil);
		
		MIRDOMElement expressionTransformationElement = domUtil.getChildFieldObject(transformationElement, "ExpressionTransformation");
		// When the child is absent the field keeps its previous value, null on a fresh instance;
		// otherwise the parsed object must be an ExpressionTransformation or the cast throws.
		if (expressionTransformationElement != null)
		{
			expressionTransformation = (ExpressionTransformation) domUtil.parseObject(expressionTransformationElement);
		}
	}
	
	/**
	 * @return the expressionTransformation
	 */
	public ExpressionTransformation getExpressionTransformation() {
		return expressionTransformation;
	}
	/**
	 * @param expressionTransformation the expressionTransformation to set
	 */
	public void setExpressionTransformation(ExpressionTransformation expressionTransformation) {
		this.expressionTransformation = expressionTransformation;
	}

}
