/*
 * Renders mapping expressions as text for ODI. Element references print as plain element names.
 * Operations print either as a name with comma-separated arguments in parentheses or as an
 * ExcelBusinessRules substitution tag.
 */
package MITI.bridges.oracle.odi11.Export;

import MITI.expression.converter.MIRExpressionConverter;
import MITI.expression.functions.FunctionFormat;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIROperationNode;

import java.util.List;

public class OdiExpressionPrinter extends MIRExpressionConverter
{

	public OdiExpressionPrinter(int mappingLevel, int objectOptions)
	{
		super(mappingLevel, objectOptions);
	}

	@Override
	protected String getElementName(MIRElement element)
	{
		return element.getName();
	}

	@Override
	protected void printOperationNode(MIROperationNode operationNode)
	{
		List subNodes = operationNode.getExpressionNodeByPosition();
		FunctionFormat function = getFunctions().getFormat(operationNode.getName(), subNodes.size());
		// With no known format, or the default one, an operation F with sub-nodes a and b prints
		// as F(a,b), recursing into each argument. F is the node itself when no format exists,
		// otherwise the format's implementation name.
		if (function == null || function.isDefaultFormat()) {
			if (function == null) {
				addNode(operationNode);
			} else {
				addText(function.getImplName());
			}
			addDelimiter("(");
			for (int i = 0; i < subNodes.size(); i++) {
				if( i != 0)
					addDelimiter(",");
				printExpressionNode( (MIRExpressionNode)subNodes.get( i));
			}
			addDelimiter(")");
		} else {
			String format = function.getFormat();
			// A custom format becomes a single tag and no sub-nodes are printed.
			addText("<?=ExcelBusinessRules." + format + "?>");
		}
	}
	
}
