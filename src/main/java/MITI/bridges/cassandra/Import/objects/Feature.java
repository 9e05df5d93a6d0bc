/*
 * Describes one column by keyspace, owning table or view, column name, CQL type, kind and
 * position, all fixed at construction; isNullable derives nullability from the kind using the
 * KeyColumn constants.
 */
package MITI.bridges.cassandra.Import.objects;

/**
 * A column of a table or a materialized view, with its CQL type and its kind (partition key,
 * clustering, static or regular column)
 */
public class Feature
{
	private final String schemaName;
	private final String classifierName;
	private final String name;
	private final String typeName;
	private final String kind;
	private final short position;

	public Feature(String schemaName, String classifierName, String name, String typeName, String kind, short position)
	{
		this.schemaName = schemaName;
		this.classifierName = classifierName;
		this.name = name;
		this.typeName = typeName;
		this.kind = kind;
		this.position = position;
	}

	public String getSchemaName()
	{
		return schemaName;
	}

	public String getClassifierName()
	{
		return classifierName;
	}

	public String getName()
	{
		return name;
	}

	/** The CQL type, e.g. "text" or "map<text, int>" */
	public String getTypeName()
	{
		return typeName;
	}

	public String getKind()
	{
		return kind;
	}

	public short getPosition()
	{
		return position;
	}

	/** Only the columns of the primary key are never null */
	public boolean isNullable()
	{
		// A partition key, clustering or any other kind string gives false; kind must be non-null
		// here, or equals on it throws NullPointerException.
		return kind.equals(KeyColumn.REGULAR) || kind.equals(KeyColumn.STATIC);
	}
}
