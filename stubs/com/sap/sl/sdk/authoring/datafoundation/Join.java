/*
 * Stand-in for the semantic layer SDK of the BusinessObjects Information Design Tool
 * (com.sap.sl.sdk, sl_sdk.jar), which no registry serves: a join of a data foundation, its SQL expression between two tables.
 */
package com.sap.sl.sdk.authoring.datafoundation;

public class Join
{
	private final String leftTable;
	private final String rightTable;
	private final String expression;

	public Join(String leftTable, String rightTable, String expression)
	{
		this.leftTable = leftTable;
		this.rightTable = rightTable;
		this.expression = expression;
	}

	public String getLeftTable() { return leftTable; }

	public String getRightTable() { return rightTable; }

	public String getExpression() { return expression; }
}
