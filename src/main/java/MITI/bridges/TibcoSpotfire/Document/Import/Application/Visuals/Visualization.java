/*
 * Reads the parts every visualization shares: after VisualContent.parse takes the type id, the
 * optional Data child becomes a VisualizationData, the description becomes a PreprocessorNode and
 * the ShowDescription flag is read.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PreprocessorNode;
import MITI.bridges.dom.MIRDOMElement;

/**
 * A visualization: the data it shows and its description.
 */
public class Visualization extends VisualContent {
	private VisualizationData data;
	private PreprocessorNode descriptionExpression;
	private boolean showDescription;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		MIRDOMElement dataElement = util.getChildFieldObject(element, "Data");
		if (dataElement != null)
			data = (VisualizationData)util.parseObject(dataElement);
		// As for the title of a visual, a plain Description string stands in for a missing expression.
		MIRDOMElement descriptionExpressionElement = util.getChildFieldObject(element, "DescriptionExpression");
		if (descriptionExpressionElement != null)
			descriptionExpression = (PreprocessorNode)util.parseObject(descriptionExpressionElement);
		else {
			// Because of this branch descriptionExpression is never null after parse, unlike data,
			// which stays null when the Data child is missing.
			descriptionExpression = new PreprocessorNode();
			descriptionExpression.setPreProcessedExpression(util.getFieldStringValue(element, "Description"));
		}
		// A primitive boolean, so getFieldBooleanValue decides the value when the field is absent;
		// it has no bearing on whether descriptionExpression is built.
		showDescription = util.getFieldBooleanValue(element, "ShowDescription");
	}

	public VisualizationData getData() {
		return data;
	}

	public PreprocessorNode getDescriptionExpression() {
		return descriptionExpression;
	}

	public boolean isShowDescription() {
		return showDescription;
	}
}
