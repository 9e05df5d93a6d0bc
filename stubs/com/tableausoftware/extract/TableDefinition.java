/*
 * Stand-in for the Tableau Extract API (com.tableausoftware.extract), which no registry serves:
 * the columns of a table of an extract.
 */
package com.tableausoftware.extract;

import java.util.List;

public class TableDefinition
{
	private final List<String[]> columns;

	TableDefinition(List<String[]> columns)
	{
		this.columns = columns;
	}

	public int getColumnCount()
	{
		return columns.size();
	}

	public String getColumnName(int column)
	{
		return columns.get(column)[0];
	}

	public Type getColumnType(int column)
	{
		return Type.valueOf(columns.get(column)[1]);
	}
}
