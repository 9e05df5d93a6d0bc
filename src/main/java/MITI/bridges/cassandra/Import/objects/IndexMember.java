/*
 * Links a secondary index, identified by keyspace, table name and index name, to the one column it
 * is on and to the index kind; all values are fixed at construction and only read back through
 * getters.
 */
package MITI.bridges.cassandra.Import.objects;

/**
 * The column a secondary index of a table is on
 */
public class IndexMember
{
	private final String schemaName;
	private final String classifierName;
	private final String indexName;
	private final String columnName;
	private final String kind;

	public IndexMember(String schemaName, String classifierName, String indexName, String columnName, String kind)
	{
		this.schemaName = schemaName;
		this.classifierName = classifierName;
		this.indexName = indexName;
		this.columnName = columnName;
		this.kind = kind;
	}

	public String getSchemaName()
	{
		return schemaName;
	}

	public String getClassifierName()
	{
		return classifierName;
	}

	public String getIndexName()
	{
		return indexName;
	}

	public String getColumnName()
	{
		return columnName;
	}

	/** KEYS, COMPOSITES or CUSTOM */
	public String getKind()
	{
		return kind;
	}
}
