/*
 * Maps the technology code of a connection string to a MIRDataStoreVersion and to the way its
 * parameters give server and database names. findConnectionTechnology walks a fixed table and
 * falls back to a generic ODBC entry, so it never returns null. Each entry's parseAs picks which
 * ConnectionStringParser method applies to its native parameter. serverNameProp and
 * databaseNameProp are the name=value keys to look for.
 */
package MITI.bridges.cognos.common;

import MITI.bridges.datatypelib.MIRDataStoreVersion;

/**
 * The database technology of a Cognos connection, known by the code its connection string gives
 * it: the data store it stands for, how its native parameter is parsed (parseAs: 0 name=value
 * pairs only, 1 ODBC, 2 Oracle, 3 Informix) and the parameters that name its server and database.
 */
public class ConnectionTechnology extends MIRDataStoreVersion
{
	public final String code;
	public final int parseAs;
	/**
	 * Empty when no name=value key names the server, as for OR, D2, IF, OD and the default.
	 */
	public final String serverNameProp;
	public final String databaseNameProp;

	/** The technology of a connection whose code is unknown. */
	public static final ConnectionTechnology defaultConnectionTechnology =
		new ConnectionTechnology("", "ODBC", 3, 0, 0, 1, "", "");

	/**
	 * Searched in order, and the first match wins. Several codes share a data store type: OL, SS
	 * and JD-SS all give MICROSOFT SQL SERVER, but JD-SS uses SERVER_NAME and DATABASE_NAME as its
	 * keys.
	 */
	private static final ConnectionTechnology[] TECHNOLOGIES = {
		new ConnectionTechnology("OL", "MICROSOFT SQL SERVER", 10, 0, 0, 0, "Data Source", "Initial Catalog"),
		new ConnectionTechnology("SS", "MICROSOFT SQL SERVER", 10, 0, 0, 0, "Data Source", "Initial Catalog"),
		new ConnectionTechnology("JD-SS", "MICROSOFT SQL SERVER", 10, 0, 0, 0, "SERVER_NAME", "DATABASE_NAME"),
		new ConnectionTechnology("OR", "ORACLE", 11, 0, 0, 2, "", ""),
		new ConnectionTechnology("JD-OR", "ORACLE", 11, 0, 0, 0, "SERVER_NAME", "SERVICE_NAME"),
		new ConnectionTechnology("D2", "DB2 UDB", 9, 0, 0, 0, "", "DATABASE"),
		new ConnectionTechnology("JD-D2", "DB2 UDB", 9, 0, 0, 0, "SERVER_NAME", "DATABASE_NAME"),
		new ConnectionTechnology("TD", "TERADATA", 13, 0, 0, 0, "DBCNAME", "DATABASE"),
		new ConnectionTechnology("JD-TD", "TERADATA", 13, 0, 0, 0, "SERVER_NAME", "DATABASE_NAME"),
		new ConnectionTechnology("JD-PG", "POSTGRESQL", 9, 0, 0, 0, "SERVER_NAME", "DATABASE_NAME"),
		new ConnectionTechnology("JD-MY", "MYSQL", 5, 0, 0, 0, "SERVER_NAME", "DATABASE_NAME"),
		new ConnectionTechnology("IF", "INFORMIX", 11, 0, 0, 3, "", ""),
		new ConnectionTechnology("OD", "ODBC", 3, 0, 0, 1, "", ""),
	};

	public ConnectionTechnology(String code, String dataStoreType, int majorVersion, int minorVersion, int releaseVersion,
		int parseAs, String serverNameProp, String databaseNameProp)
	{
		super(dataStoreType, majorVersion, minorVersion, releaseVersion);
		this.code = code;
		this.parseAs = parseAs;
		this.serverNameProp = serverNameProp;
		this.databaseNameProp = databaseNameProp;
	}

	/**
	 * The technology of a code, ignoring case; the default technology for an unknown or empty one.
	 */
	public static ConnectionTechnology findConnectionTechnology(String code)
	{
		for (ConnectionTechnology technology : TECHNOLOGIES)
		{
			// Compares a null code as "" and trims others, so " jd-pg " finds JD-PG. No table
			// entry has an empty code, so "" falls through to the default.
			if (technology.code.equalsIgnoreCase(code == null ? "" : code.trim()))
				return technology;
		}
		// An unknown code such as "XX" also ends here and is treated as ODBC with major version 3
		// and parseAs 1.
		return defaultConnectionTechnology;
	}
}
