/*
 * Records that a column belongs to a primary key of a table or view under a given key name, and
 * defines the four kind strings that Feature compares against to decide nullability.
 */
package MITI.bridges.cassandra.Import.objects;

/**
 * A column of the primary key of a table or a materialized view: the partition key columns first,
 * then the clustering columns
 */
public class KeyColumn
{
	/** The kinds of column */
	public static final String PARTITION_KEY = "PARTITION KEY";
	/**
	 * These values are matched exactly, case included, by Feature.isNullable, so kind strings
	 * stored in a Feature must be spelled the same way.
	 */
	public static final String CLUSTERING = "CLUSTERING";
	public static final String STATIC = "STATIC";
	public static final String REGULAR = "REGULAR";

	private final String schemaName;
	private final String classifierName;
	private final String keyName;
	private final String columnName;

	public KeyColumn(String schemaName, String classifierName, String keyName, String columnName)
	{
		this.schemaName = schemaName;
		this.classifierName = classifierName;
		this.keyName = keyName;
		this.columnName = columnName;
	}

	public String getSchemaName()
	{
		return schemaName;
	}

	public String getClassifierName()
	{
		return classifierName;
	}

	public String getKeyName()
	{
		return keyName;
	}

	public String getColumnName()
	{
		return columnName;
	}
}
