/*
 * Base of the BI Answers expression parsers: it hands the logger, parser type and database type to
 * the expression analyzer, and reports a name's source element type as the node's destination
 * element type.
 */
package MITI.bridges.oracle.bianswers.Import;

import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.sdk.MIRElementNode;
import MITI.util.log.MIRLogger;

/**
 * The expression analyzer base of the BI Answers parsers: it tells what kind of element a name of
 * an expression stands for.
 */
public abstract class Parser extends MIRExpressionAnalyzer {

	public Parser(MIRLogger logger, int parserType, int databaseType) {
		super(logger, parserType, databaseType);
	}

	/**
	 * The element type the name stands for: a classifier (75), a feature (77) or a level (94).
	 */
	protected short getSrcElementType(MIRElementNode node) {
		return node.getDestinationElementType();
	}
}
