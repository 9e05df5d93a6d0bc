/*
 * Holds an expression as written and its preprocessed form, both read as strings by parse after
 * the DocumentNode fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

// Spotfire.Dxp.Data.Preprocessor.PreprocessorNode
public class PreprocessorNode extends DocumentNode {

	/**
	 * The raw expression text, which toString falls back to.
	 */
	private String expression;
	private String preProcessedExpression;

	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		super.parse(jsonObject, util);
		this.expression = util.getFieldStringValue(jsonObject, "Expression");
		this.preProcessedExpression = util.getFieldStringValue(jsonObject, "PreProcessedExpression");
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getPreProcessedExpression() {
		return preProcessedExpression;
	}

	public void setPreProcessedExpression(String preProcessedExpression) {
		this.preProcessedExpression = preProcessedExpression;
	}

	@Override
	public String toString(){
		// Prefers the preprocessed text when it is set. For example, with expression "[A]+1" and
		// preProcessedExpression null, the result is "[A]+1". If both are null, the result is
		// null.
		if (this.preProcessedExpression != null){
			return this.preProcessedExpression;
		}
		return this.expression;
	}
}
