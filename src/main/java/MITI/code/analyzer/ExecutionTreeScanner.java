package MITI.code.analyzer;

import MITI.MIRException;
import MITI.code.astree.AstreeTraversal;
import MITI.code.astree.Node;
import MITI.code.astree.NodeCompound;
import MITI.code.astree.NodeLiteral;
import MITI.code.astree.NodeLiteralPart;
import MITI.code.astree.NodeOperation;
import MITI.code.astree.NodeOperator;
import MITI.code.astree.NodeStatement;
import MITI.code.astree.NodeStatementTypes;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents a lightweight scanner of the execution tree. This class searches only for function/class definitions 
 * defined in the current execution tree.
 */
public class ExecutionTreeScanner extends AstreeTraversal<String> {

	/**
	 * Replaced by the constructor argument.
	 */
	private Set<String> driverFunctionIds = new HashSet<>();
	final CompilationEntry entry;

	/**
	 * Constructs an ExecutionTreeScanner dedicated to scan the execution tree. 
	 * Functions whose names are in the given set are collected as entry nodes. 
	 * 
	 * @param entry {@link CompilationEntry} representing the relationship of a set of {@link NodeStatement} with a compilation unit, model unit, code file or similar.
	 * @param driverFunctionIds a Set of strings representing the IDs to be analyzed.
	 */
	public ExecutionTreeScanner(CompilationEntry entry, Set<String> driverFunctionIds) {
		this.driverFunctionIds = driverFunctionIds;
		this.entry = entry;
	}

	@Override
	public void analyze(Node node) throws MIRException {				 
		// Entry statements are collected only from this top-level chain. Nested ones reach
		// analyzeStatement() and are descended into.
		while(node != null) {
			// Expression and unknown statements are collected as entry nodes.
			if(isEntryStatement(node)) {
				// Top-level entries get an empty name. execute() runs them directly because they
				// are not FUNCTION_DEF.
				entry.addEntryNode("", (NodeStatement) node);
			} else {
				analyze(node, null);
			}
			node = node.getSibling();
		}

		// flush() writes and then releases the nodes, so the entry must be reloaded before use, as
		// execute() does.
		entry.flush();
	}

	@Override
	protected String analyzeCompound(NodeCompound node, String data) throws MIRException {
		return data;
	}

	@Override
	protected String analyzeLiteralPart(NodeLiteralPart node, String data) throws MIRException {
		return data;
	}

	@Override
	protected String analyzeOperation(NodeOperation node, String data) throws MIRException {
		return data;
	}

	@Override
	protected String analyzeLiteral(NodeLiteral node, String data) throws MIRException {
		return data;
	}

	@Override
	protected String analyzeOperator(NodeOperator node, String data) throws MIRException {
		return data;
	}

	@Override
	protected String analyzeStatement(NodeStatement node, String data) throws MIRException {
		String out = data;

		// data carries the dotted prefix of the enclosing packages and classes.
		if(node.getType() != NodeStatementTypes.CLASS_DEF 
				&& node.getType() != NodeStatementTypes.PACKAGE_DEF) {

			if(node.getType() == NodeStatementTypes.FUNCTION_DEF ) {
				// Check for the function name.
				NodeCompound baseNode = (NodeCompound)node.getChild(0);
				String name = baseNode.getName();
				// For example, function bar in class A in package p gives "p.A.bar".
				String fullName = 	(data== null || data.isEmpty() ? "" : data + ".") + name;

				//Register this component to the entry.
				entry.registerNamespaceItem(fullName);

				// Check for driver function.
				if (driverFunctionIds.contains(name)) {
					entry.addEntryNode(fullName, node);
				} 

				// We do not analyze its content.
			} else {
				// Any other statement: descend into its children.
				for(Node child : node.getChildren()) {
					analyze(child, data);
				}
			}
		} else if(node.getChildCount() > 0) {
			// We are looking into a class or package declaration.
			NodeCompound baseNode = (NodeCompound)node.getChild(0);
			String name = baseNode.getName();
			String fullName = 	(data== null || data.isEmpty() ? "" : data + ".") + name;

			// Packages extend the prefix, but only classes are registered as namespace items.
			if(node.getType() == NodeStatementTypes.CLASS_DEF) {
				entry.registerNamespaceItem(fullName);
			}

			for(Node child : baseNode.getChildren()) {
				analyze(child, fullName);
			}
		}
		return out;
	}

	/**
	 * Shared with CompilationEntry.scan() so that one runs exactly what the other skips.
	 */
	static boolean isEntryStatement(Node node) {
		return (node instanceof NodeStatement) && (((NodeStatement)node).getType() == NodeStatementTypes.EXPRESSION || ((NodeStatement)node).getType() == NodeStatementTypes.UNKNOWN);
	}
}
