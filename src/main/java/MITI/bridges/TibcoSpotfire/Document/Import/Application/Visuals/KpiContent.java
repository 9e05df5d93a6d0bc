/*
 * Reads one KPI entry: an optional title expression, parsed into a PreprocessorNode, and an
 * optional KpiVisualization stored in the field named miniatureVisualization. parse runs the
 * DocumentNode base first, then reads TitleExpression before MiniatureVisualization, the reverse
 * of the field order. Each child is skipped when it is absent.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PreprocessorNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class KpiContent extends DocumentNode {
	private KpiVisualization miniatureVisualization;
	private PreprocessorNode titleExpression;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);

		MIRDOMElement titleExpressionElement = util.getChildFieldObject(element, "TitleExpression");
		if (titleExpressionElement != null)
			titleExpression = (PreprocessorNode)util.parseObject(titleExpressionElement);

		MIRDOMElement miniatureVisualizationElement = util.getChildFieldObject(element, "MiniatureVisualization");
		// The parsed object must be a KpiVisualization; an object of any other class makes the
		// cast throw ClassCastException after titleExpression has already been set.
		if (miniatureVisualizationElement != null)
			miniatureVisualization = (KpiVisualization)util.parseObject(miniatureVisualizationElement);
	}

	public PreprocessorNode getTitleExpression() {
		return titleExpression;
	}

	public void setTitleExpression(PreprocessorNode titleExpression) {
		this.titleExpression = titleExpression;
	}

	public KpiVisualization getMiniatureVisualization() {
		return miniatureVisualization;
	}

	public void setMiniatureVisualization(KpiVisualization miniatureVisualization) {
		this.miniatureVisualization = miniatureVisualization;
	}
}
