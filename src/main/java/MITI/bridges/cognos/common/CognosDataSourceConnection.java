/*
 * Adds the raw connection string to the inherited content-store fields. It starts empty, and
 * ConnectionStringParser.parse splits it into connections.
 */
package MITI.bridges.cognos.common;

/**
 * A data source connection of the content store, with its connection string.
 */
public class CognosDataSourceConnection extends CognosObject
{
	private String connectionString = "";

	public String getConnectionString() { return connectionString; }
	public void setConnectionString(String connectionString) { this.connectionString = connectionString; }
}
