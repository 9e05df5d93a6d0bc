/*
 * Turns argument text into a small value tree: create(String) parses it as a Python expression and
 * create(Node) maps the parsed node to a typed value. Literals become StringArgumentValue holding
 * the literal's text, while pair, list, tuple and dict operator nodes go to PairValue, ArrayValue
 * or ObjectValue; any other node yields null.
 */
package MITI.bridges.glue.Import.function.parameter.graph;

import MITI.bridges.glue.Import.function.parameter.ArgumentValue;
import MITI.code.PythonParser;
import MITI.code.astree.Node;
import MITI.code.astree.NodeLiteral;
import MITI.code.astree.NodeLiteralPart;
import MITI.code.astree.NodeOperator;

import java.util.List;

public class StringArgumentValue extends ArgumentValue {

	String strValue;
	
	public static ArgumentValue create(String expression) {
		PythonParser p = new PythonParser(null);
		// A trailing newline is appended before parsing, and only the first child of the parsed
		// root is used.
		Node node = p.parseExpression(expression + "\n");
		if (node != null)
			return create(node.getChildren().get(0));
		return null;
	}
	
	public static ArgumentValue create(Node node) {
		if (node instanceof NodeLiteral) {
			return new StringArgumentValue((NodeLiteral) node);
		} else if (node instanceof NodeOperator) {
			NodeOperator operator = (NodeOperator) node;
			switch (operator.getOperator()) {
			case ":": return new PairValue(operator);
			case "[]": return new ArrayValue(operator);
			case "{}": return new ObjectValue(operator);
			case "()": return new ArrayValue(operator);
			default:
			}
		}
		return null;
	}
	
	protected StringArgumentValue(NodeLiteral literal) {
		strValue = ((NodeLiteralPart)literal.getChildren().get(0)).getText();
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getValue() {
		return strValue;
	}

	@Override
	public List<ArgumentValue> getValueList() {
		return null;
	}
	
}
