/*
 * Pairs a keyspace and object name with the CQL text of that object's query, all fixed at
 * construction and read only through getters.
 */
package MITI.bridges.cassandra.Import.objects;

/**
 * The CQL query of a materialized view
 */
public class SqlText
{
	private final String schemaName;
	private final String objectName;
	private final String sqlText;

	public SqlText(String schemaName, String objectName, String sqlText)
	{
		this.schemaName = schemaName;
		this.objectName = objectName;
		this.sqlText = sqlText;
	}

	public String getSchemaName()
	{
		return schemaName;
	}

	public String getObjectName()
	{
		return objectName;
	}

	public String getSqlText()
	{
		return sqlText;
	}
}
