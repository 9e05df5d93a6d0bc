/*
 * Holds the keyspace name, name and kind of a table or materialized view, all fixed at
 * construction, plus a comment that can be set afterwards.
 */
package MITI.bridges.cassandra.Import.objects;

/**
 * A table or a materialized view of a keyspace
 */
public class Classifier
{
	public enum ClassifierType
	{
		TABLE, MATERIALIZED_VIEW
	}

	private final String schemaName;
	private final String name;
	private final ClassifierType type;
	private String comment = "";

	public Classifier(String schemaName, String name, ClassifierType type)
	{
		this.schemaName = schemaName;
		this.name = name;
		this.type = type;
	}

	public String getSchemaName()
	{
		return schemaName;
	}

	public String getName()
	{
		return name;
	}

	public ClassifierType getType()
	{
		return type;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		// Null is stored as the empty string, so getComment never returns null.
		this.comment = comment == null ? "" : comment;
	}
}
