/*
 * Holds one relation of type table. It keeps the relation's name, a schema and a physical name
 * split from its bracketed table reference, and the named connection when the data source is
 * federated. Columns are added one at a time as arrays of three strings.
 */
package MITI.bridges.Tableau.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A table a Tableau data source reads (a relation of type table), with the columns the data
 * source's metadata records give it.
 */
public class TableauDataSourceTable
{
	private final String name;
	private final String schema;
	private final String physicalName;
	private final String connection;
	private final List<String[]> columns = new ArrayList<>();

	/**
	 * @param name the relation's name, which the metadata records name as the column's parent
	 * @param table the relation's table, e.g. "[public].[orders]"
	 * @param connection the named connection of a federated data source, or null
	 */
	public TableauDataSourceTable(String name, String table, String connection)
	{
		this.name = name;
		this.connection = connection;
		String[] parts = TableauUtil.splitName(table);
		// "[public].[orders]" gives physicalName "orders" and schema "public", while "orders"
		// alone gives no schema. A null table gives no parts, so the relation's name is used and
		// the schema is null. For "[db].[public].[orders]" the first part is not kept.
		physicalName = parts.length > 0 ? parts[parts.length - 1] : name;
		schema = parts.length > 1 ? parts[parts.length - 2] : null;
	}

	public String getName()
	{
		return name;
	}

	public String getSchema()
	{
		return schema;
	}

	public String getPhysicalName()
	{
		return physicalName;
	}

	public String getConnection()
	{
		return connection;
	}

	/**
	 * The columns as {remote name, local name, local type}.
	 */
	public List<String[]> getColumns()
	{
		return columns;
	}

	public void addColumn(String remoteName, String localName, String localType)
	{
		// The order {remote, local, type} must match what getColumns documents.
		columns.add(new String[] { remoteName, localName, localType });
	}
}
