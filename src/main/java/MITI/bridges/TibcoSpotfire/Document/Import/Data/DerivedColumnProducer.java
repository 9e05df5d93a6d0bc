/*
 * Column producer for derived columns. After the inherited parsing, it reads a name, a name
 * mapper, a source table and the expression texts, each from its own child field.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class DerivedColumnProducer extends DataColumnProducer {
	
	private NameMapper mapper;
	private DataTable sourceTable;
	private PreprocessorNode expressionTexts;
	private String name;
	
	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		name = util.getFieldStringValue(data, "Name");
		MIRDOMElement child = util.getChildFieldObject(data, "Mapper");
		// The mapper and the source table are optional and stay null when their children are
		// absent.
		if (child != null)
			mapper = (NameMapper)util.parseObject(child);
		child = util.getChildFieldObject(data, "SourceTable");
		if (child != null)
			sourceTable = (DataTable)util.parseObject(child);
		child = util.getChildFieldObject(data, "ExpressionTexts");
		// The structured "ExpressionTexts" child is used when present. Input that carries only a
		// plain "Expression" string is wrapped in a new PreprocessorNode instead, so this branch
		// always leaves expressionTexts non-null.
		if (child != null)
			this.expressionTexts = (PreprocessorNode)util.parseObject(child);
		else {
			String expression = util.getFieldStringValue(data, "Expression");
			this.expressionTexts = new PreprocessorNode();
			this.expressionTexts.setExpression(expression);
		}
	}

	public NameMapper getMapper() {
		return mapper;
	}

	public void setMapper(NameMapper mapper) {
		this.mapper = mapper;
	}

	public DataTable getSourceTable() {
		return sourceTable;
	}

	public void setSourceTable(DataTable sourceTable) {
		this.sourceTable = sourceTable;
	}

	public PreprocessorNode getExpressionTexts() {
		return expressionTexts;
	}

	public void setExpressionTexts(PreprocessorNode expressionTexts) {
		this.expressionTexts = expressionTexts;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
