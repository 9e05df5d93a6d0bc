/*
 * Names a keyspace and carries a system flag that stays false until set; toString returns the bare
 * name, so a Schema prints as its keyspace name.
 */
package MITI.bridges.cassandra.Import.objects;

/**
 * A keyspace of Apache Cassandra
 */
public class Schema
{
	private final String name;
	private boolean system = false;

	public Schema(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/** True for the keyspaces Apache Cassandra keeps for itself */
	public boolean isSystem()
	{
		return system;
	}

	public void setSystem(boolean system)
	{
		this.system = system;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
