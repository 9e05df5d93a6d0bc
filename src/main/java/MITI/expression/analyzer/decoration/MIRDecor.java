/*
 * Records, for each expression node, the MIRStatementDecor it belongs to and its data and
 * condition flags, which are fixed when the decor is built. Building a condition decor also marks
 * its statement as having a condition; only the variable flag is set later, from within the
 * package.
 */
package MITI.expression.analyzer.decoration;

import MITI.sdk.MIRElementNode;

/**
 * The decoration of one expression node: the statement it belongs to, whether it carries data
 * (a value that flows to an output) or a condition (a value that controls the flow), and whether
 * it names a variable.
 */
public class MIRDecor
{
	// - Members ---------------------------------------------------------------
	private final MIRStatementDecor statementDecor;
	private final boolean isData;
	private final boolean isCondition;
	/** true when the node names a variable rather than an element of the model */
	boolean isVariable = false;

	// - Constructor -----------------------------------------------------------
	public MIRDecor(MIRStatementDecor pStatementDecor, boolean pIsData, boolean pIsCondition)
	{
		statementDecor = pStatementDecor;
		isData = pIsData;
		isCondition = pIsCondition;
		// A statement with any node decorated as a condition has a condition of its own
		if (pIsCondition)
			pStatementDecor.hasCondition = true;
	}

	// - Query -----------------------------------------------------------------
	public MIRStatementDecor getStatementDecor()
	{
		return statementDecor;
	}

	public boolean isData()
	{
		return isData;
	}

	public boolean isCondition()
	{
		return isCondition;
	}

	/**
	 * @return true when the node is a feature node the decoration built, such as one a star
	 * stands for
	 */
	public boolean isGenerated(MIRElementNode pNode)
	{
		// This is a list lookup over the generated nodes of this node's own statement, so a node
		// built under another statement is not counted.
		return statementDecor.generatedFeatures.contains(pNode);
	}
}
