/*
 * Walks an expression tree depth-first. For a name node, it follows the nodes the name references
 * instead of any structural children, and a feature name that still references nothing is handed
 * to its statement decoration to be qualified. Every other node is descended through its
 * condition, its operands, predicate or query parts, and then its children by position. The
 * visited set is per walk, so a node reached again through a reference, including by a cycle, is
 * handled once.
 */
package MITI.expression.traversal;

import MITI.expression.analyzer.decoration.MIRDecor;
import MITI.expression.analyzer.decoration.MIRDecorUtil;
import MITI.expression.analyzer.decoration.MIRDecors;
import MITI.sdk.MIRBranchingNode;
import MITI.sdk.MIRDelimiterNode;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRParserNode;
import MITI.sdk.MIRPredicateNode;
import MITI.sdk.MIRQueryNode;
import MITI.sdk.MIRStatementNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Walks an expression tree, following the nodes its names reference, and resolves the column
 * names left without a reference when they were decorated: by then the outputs of every
 * statement of the expression are known, so a name may now match one of them.
 */
public final class ReferenceTraversal
{
	private final MIRDecors decors;
	/**
	 * Holds the nodes already entered during this walk.
	 */
	private final Set<MIRExpressionNode> visited = new HashSet<MIRExpressionNode>();

	private ReferenceTraversal(MIRDecors pDecors)
	{
		decors = pDecors;
	}

	/**
	 * @param pNode the root of the tree
	 * @param pDecors the decorations of the expression the tree belongs to
	 */
	public static void traverse(MIRExpressionNode pNode, MIRDecors pDecors)
	{
		// A new instance per call keeps the visited set from carrying over to another walk.
		new ReferenceTraversal(pDecors).visit(pNode);
	}

	private void visit(MIRExpressionNode pNode)
	{
		// The node is marked before its descent, so a reference leading back to it stops here.
		if (pNode == null || !visited.add(pNode))
			return;
		if (pNode instanceof MIRElementNode)
		{
			MIRElementNode node = (MIRElementNode) pNode;
			MIRElementNamePart part = MIRDecorUtil.getLastPart(node);
			MIRDecor decor = decors.getDecor(node);
			// Only a name whose last part still references nothing, that targets a feature and
			// that has a decoration is qualified. The loop below then follows whatever that part
			// references afterwards.
			if (part != null && part.getReferencedElementCount() == 0 && node.getDestinationElementType() == MIRElementType.FEATURE && decor != null)
				decor.getStatementDecor().qualifyFeature(node, false, null);
			if (part != null)
			{
				// Iterates over a copy, so the loop is unaffected if visiting changes the part's
				// references.
				for (MIRElement element : new ArrayList<MIRElement>(part.getReferencedElements()))
					if (element instanceof MIRExpressionNode)
						visit((MIRExpressionNode) element);
			}
			// A name node's own children are not walked; only its references are.
			return;
		}
		// This test stands apart from the chain below, so a parser node that is also an operator,
		// predicate or query node gets both descents.
		if (pNode instanceof MIRParserNode)
			visit(((MIRParserNode) pNode).getConditionExpressionNode());
		if (pNode instanceof MIROperatorNode)
		{
			visit(((MIROperatorNode) pNode).getLeftExpressionNode());
			visit(((MIROperatorNode) pNode).getRightExpressionNode());
		}
		else if (pNode instanceof MIRPredicateNode)
			visit(((MIRPredicateNode) pNode).getExpressionNode());
		else if (pNode instanceof MIRQueryNode)
		{
			visit(((MIRQueryNode) pNode).getClassifierElementNode());
			visit(((MIRQueryNode) pNode).getFeatureDelimiterNode());
			visit(((MIRQueryNode) pNode).getQueryStatementNode());
		}
		// Children by position come last, after any condition, operands or query parts visited
		// above.
		List<MIRExpressionNode> children = null;
		if (pNode instanceof MIRStatementNode)
			children = ((MIRStatementNode) pNode).getExpressionNodeByPosition();
		else if (pNode instanceof MIRDelimiterNode)
			children = ((MIRDelimiterNode) pNode).getExpressionNodeByPosition();
		else if (pNode instanceof MIRBranchingNode)
			children = ((MIRBranchingNode) pNode).getExpressionNodeByPosition();
		else if (pNode instanceof MIROperationNode)
			children = ((MIROperationNode) pNode).getExpressionNodeByPosition();
		if (children != null)
		{
			for (MIRExpressionNode child : children)
				visit(child);
		}
	}
}
