/*
 * Holds one parsed connection: the technology code that
 * ConnectionTechnology.findConnectionTechnology looks up, and the non-empty fields after it, in
 * their written order.
 */
package MITI.bridges.cognos.common;

import java.util.ArrayList;
import java.util.List;

/**
 * One connection of a Cognos connection string: the code of its technology (OR for Oracle, OL for
 * OLE DB, JD-PG for PostgreSQL through JDBC ...) and its parameters as written, such as
 * "Data Source=srv" or "ORACLE@%s@orcl/%s@COLSEQ=".
 */
public class ConnectionString
{
	private String type;
	/**
	 * The parser fills this through getParameters, which returns this list itself rather than a
	 * copy.
	 */
	private List<String> parameters = new ArrayList<String>();

	public ConnectionString(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}

	public List<String> getParameters()
	{
		return parameters;
	}
}
