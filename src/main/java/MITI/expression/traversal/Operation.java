/*
 * Lists the distinct classifier maps written by the statements of an expression. A statement
 * counts when another statement references it and that statement's expression has a classifier map
 * other than the expression's own.
 */
package MITI.expression.traversal;

import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRStatementNode;
import MITI.sdk.util.ObjectCollector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The classifier maps an operation of several statements writes: each statement whose output goes
 * to a classifier is referenced by the statement of that classifier map's expression.
 */
public final class Operation
{
	private Operation()
	{
	}

	/**
	 * @param pExpression the expression of the operation
	 * @param pNested true to include the statements nested in the statements of the expression,
	 * such as those of a block
	 * @return the classifier maps the statements write, in statement order, without the classifier
	 * map of the expression itself
	 */
	@SuppressWarnings("unchecked")
	public static List<MIRClassifierMap> getCms(MIRExpression pExpression, boolean pNested)
	{
		// With pNested, every statement node under the expression is collected; without it, only
		// the top statements in position order.
		Collection<MIRStatementNode> statements = pNested
			? new ObjectCollector<MIRStatementNode>(MIRElementType.STATEMENT_NODE).collect(pExpression)
			: pExpression.getStatementNodeByPosition();
		List<MIRClassifierMap> cms = new ArrayList<MIRClassifierMap>();
		for (MIRStatementNode statement : statements)
		{
			MIRStatementNode output = statement.getReferencedByStatementNode();
			// A statement that no statement references, or whose referencing statement has no
			// expression, contributes nothing.
			MIRClassifierMap cm = output != null && output.getExpression() != null ? output.getExpression().getClassifierMap() : null;
			// Duplicates and the expression's own map are skipped, so each map appears once, at
			// the place it was first found.
			if (cm != null && cm != pExpression.getClassifierMap() && !cms.contains(cm))
				cms.add(cm);
		}
		return cms;
	}
}
