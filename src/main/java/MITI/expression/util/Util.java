/*
 * Follows the references of name nodes to the expression node they end at, and uses that to tell
 * whether a feature map's expression is nothing more than a single name.
 */
package MITI.expression.util;

import MITI.expression.analyzer.decoration.MIRDecorUtil;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRStatementNode;

import java.util.HashSet;
import java.util.Set;

/**
 * Helpers on parsed expressions.
 */
public final class Util
{
	private Util()
	{
	}

	/**
	 * Follows the references of a name to the expression node it stands for: a name whose last part
	 * references another node of an expression, such as a column of a subquery, leads to that node.
	 *
	 * @param node a node, may be null
	 * @return the node at the end of the references, the node itself when it references none
	 */
	public static MIRExpressionNode getRefNode(MIRExpressionNode node)
	{
		Set<MIRExpressionNode> visited = new HashSet<>();
		// The visited set stops a reference cycle. For A referencing B and B referencing A, the
		// loop returns A, the node where the cycle closes.
		while (node instanceof MIRElementNode && visited.add(node))
		{
			MIRElement reference = MIRDecorUtil.getLastReference((MIRElementNode) node);
			// A null reference, or one that is not an expression node such as a model element,
			// ends the chain at the current node.
			if (!(reference instanceof MIRExpressionNode))
				break;
			node = (MIRExpressionNode) reference;
		}
		return node;
	}

	/**
	 * @param map a feature map
	 * @return true when its expression is one name standing for its single source feature
	 */
	public static boolean isSimpleExpression(MIRFeatureMap map)
	{
		MIRExpression expression = map.getExpression();
		// Requires exactly one source feature, an expression and exactly one statement; anything
		// else is not simple.
		if (map.getSourceFeatureCount() != 1 || expression == null || expression.getStatementNodeCount() != 1)
			return false;
		MIRStatementNode statement = expression.getStatementNodeByPosition().get(0);
		// a map built from a query holds the output node of the query as the one referenced node
		if (statement.getExpressionNodeCount() == 0 && statement.getReferencedExpressionNodeCount() == 1)
			return getRefNode(statement.getReferencedExpressionNodes().first()) instanceof MIRElementNode;
		// Outside the query case, the statement must hold exactly one node of its own.
		if (statement.getExpressionNodeCount() != 1)
			return false;
		return getRefNode(statement.getExpressionNodeByPosition().get(0)) instanceof MIRElementNode;
	}
}
