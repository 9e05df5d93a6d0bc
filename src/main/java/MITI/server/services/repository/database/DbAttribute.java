/*
 * Immutable pair of an integer type code and a string value, as the database layer passes them.
 */
package MITI.server.services.repository.database;

/**
 * An attribute value as the repository database stores it: its type and its value.
 */
public class DbAttribute
{
	private int type;
	private String value;

	public DbAttribute(int type, String value)
	{
		this.type = type;
		this.value = value;
	}

	public int getType()
	{
		return type;
	}

	public String getValue()
	{
		return value;
	}
}
