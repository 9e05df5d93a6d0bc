/*
 * Stand-in for the Tableau Extract API (com.tableausoftware.extract), which no registry serves: a
 * table of an extract.
 */
package com.tableausoftware.extract;

public class Table
{
	private final TableDefinition definition;

	Table(TableDefinition definition)
	{
		this.definition = definition;
	}

	public TableDefinition getTableDefinition()
	{
		return definition;
	}
}
