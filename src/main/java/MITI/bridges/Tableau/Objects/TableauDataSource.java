/*
 * Models one data source: a name and caption fixed at creation, a connection and a published flag
 * set later, and mutable collections of tables and columns. getId returns the dbname of a sqlproxy
 * connection and otherwise the name. merge fills this data source with the tables and columns of
 * another one that it lacks, without replacing anything it already has.
 */
package MITI.bridges.Tableau.Objects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A data source of a Tableau workbook or data source file: its connection, the tables it reads
 * and its columns, calculated ones with their formula.
 */
public class TableauDataSource
{
	/**
	 * A column the data source defines: its local name ("[price]"), caption, role, data type and,
	 * for a calculated field, its formula.
	 */
	public static class Column
	{
		public final String name;
		public final String caption;
		public final String role;
		public final String dataType;
		public final String formula;

		public Column(String name, String caption, String role, String dataType, String formula)
		{
			this.name = name;
			this.caption = caption;
			this.role = role;
			this.dataType = dataType;
			this.formula = formula;
		}
	}

	private final String name;
	private final String caption;
	private TableauDataSourceConnection connection;
	private boolean published;
	private final List<TableauDataSourceTable> tables = new ArrayList<>();
	/**
	 * Keyed by the column's local name, such as "[price]", which keeps one column per name in
	 * insertion order.
	 */
	private final Map<String, Column> columns = new LinkedHashMap<>();

	public TableauDataSource(String name, String caption)
	{
		this.name = name;
		this.caption = caption;
	}

	public String getName()
	{
		return name;
	}

	public String getCaption()
	{
		return caption;
	}

	/**
	 * The name a data source is shown by: its caption, else its name.
	 */
	public String getPhysicalName()
	{
		// An empty caption counts as missing, so ("ds1", "") gives "ds1".
		return caption != null && !caption.isEmpty() ? caption : name;
	}

	/**
	 * The data source's name, or for a connection to a data source published on the server the
	 * repository URL of that data source (the dbname of its sqlproxy connection).
	 */
	public String getId()
	{
		// The class is matched ignoring case, so "SQLProxy" also counts. With no connection, or
		// with any other class, the name is returned.
		if (connection != null && TableauDataStoreTypes.getValueFromTableauId(connection.getConnectionClass()) == TableauDataStoreTypes.TableauServer)
			return connection.getDbName();
		return name;
	}

	public TableauDataSourceConnection getConnection()
	{
		return connection;
	}

	public void setConnection(TableauDataSourceConnection connection)
	{
		this.connection = connection;
	}

	public boolean isPublished()
	{
		return published;
	}

	public void setPublished(boolean published)
	{
		this.published = published;
	}

	/**
	 * Adds the tables and columns of the published data source this one stands for (its index on
	 * the server) that it does not hold itself.
	 */
	public void merge(TableauDataSource index)
	{
		// A null index leaves this data source as it is.
		if (index == null)
			return;
		for (TableauDataSourceTable table : index.getTables())
		{
			// Tables are matched by name only. When both hold a table of the same name, this data
			// source keeps its own instance, and tables that are added are the index's own objects
			// rather than copies.
			if (tables.stream().noneMatch(own -> own.getName().equals(table.getName())))
				tables.add(table);
		}
		for (Column column : index.getColumns().values())
			columns.putIfAbsent(column.name, column);
	}

	public List<TableauDataSourceTable> getTables()
	{
		return tables;
	}

	public Map<String, Column> getColumns()
	{
		return columns;
	}
}
