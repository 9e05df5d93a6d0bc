/*
 * Keeps one decoration per expression node in a TreeMap, which orders its keys by their natural
 * ordering. A statement node gets a new statement decor, and every other node shares the statement
 * decor of its parent, so parents must be decorated before their children.
 */
package MITI.expression.analyzer.decoration;

import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStatementNode;

import java.util.TreeMap;

public final class MIRDecors
{
	// - Members ---------------------------------------------------------------
	private TreeMap<MIRObject, MIRDecor> decors;
	
	// - Constructor -----------------------------------------------------------
	public MIRDecors()
	{
		decors = new TreeMap<MIRObject, MIRDecor>();
	}
	
	// - Query -----------------------------------------------------------------
	boolean hasDecor(MIRExpressionNode pNode)
	{
		return decors.containsKey(pNode);
	}
	
	public MIRDecor getDecor(MIRExpressionNode pNode)
	{
		return decors.get(pNode);
	}
	
	// - Building --------------------------------------------------------------
	MIRDecor buildDecor(MIRExpressionNode pNode, boolean pIsData, boolean pIsCondition)
	{
		MIRStatementDecor stmtDecor = null;
		if (pNode.getElementType() == MIRElementType.STATEMENT_NODE)
		{
			stmtDecor = new MIRStatementDecor(this, (MIRStatementNode)pNode);
		}
		else
		{
			// The parent's decor must already exist; without it get returns null and this call
			// fails.
			stmtDecor = decors.get(pNode.getParent()).getStatementDecor();
		}
		MIRDecor decor = new MIRDecor(stmtDecor, pIsData, pIsCondition);
		// Building the same node again replaces its earlier decor.
		decors.put(pNode, decor);
		return decor;
	}
}
