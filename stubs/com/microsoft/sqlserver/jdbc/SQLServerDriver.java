/*
 * Stand-in for the Microsoft SQL Server JDBC driver (com.microsoft.sqlserver.jdbc.SQLServerDriver),
 * whose protocol (TDS) no server here speaks. It takes the URLs the SQL Server imports build,
 * jdbc:sqlserver://host:port with the database in the URL (;databaseName=) or in the "database"
 * property, and opens them on the PostgreSQL server at that address, in that database, through
 * the PostgreSQL driver. That database holds the sys catalog views the imports read; the session
 * resolves unqualified names in sys first, as SQL Server does, and the pieces of Transact-SQL
 * PostgreSQL does not parse are passed on in its terms: @@SERVERNAME as sys.servername(),
 * NVARCHAR(MAX) as text and NVARCHAR as varchar, CONVERT(type, column) as CAST(column AS type),
 * [name] as name, SELECT alias = column as SELECT column AS alias; the SSISDB catalog is the
 * database itself, so the SSISDB. prefix of its names is dropped.
 */
package com.microsoft.sqlserver.jdbc;

import java.util.Properties;

import standin.jdbc.PostgreSqlForwardingDriver;

public class SQLServerDriver extends PostgreSqlForwardingDriver {
	static {
		register(new SQLServerDriver());
	}

	public SQLServerDriver() {
		super("jdbc:sqlserver://");
	}

	/** host:port;databaseName=NAME, or host:port with the database in the "database" property */
	@Override
	protected String getAddress(String address, Properties info) {
		String[] parts = address.split(";");
		String database = info.getProperty("database", "");
		for (int i = 1; i < parts.length; i++)
			if (parts[i].toLowerCase().startsWith("databasename="))
				database = parts[i].substring("databaseName=".length());
		return parts[0] + "/" + database;
	}

	@Override
	protected String getSearchPath() {
		return "sys, public";
	}

	@Override
	protected String translate(String sql) {
		// Only these forms are rewritten: [name] only around a single word, alias = column only as
		// the statement's first two select items, and CONVERT only on a plain column with no style
		// argument. SQL Server itself accepts each form anywhere.
		return sql.replaceAll("(?i)\\[?SSISDB\\]?\\.", "").replaceAll("\\[(\\w+)\\]", "$1")
			.replaceAll("(?i)^SELECT (\\w+) = ([\\w.]+), (\\w+) = ([\\w.]+) ", "SELECT $2 AS $1, $4 AS $3 ")
			.replaceAll("(?i)@@SERVERNAME", "sys.servername()").replaceAll("(?i)NVARCHAR\\(MAX\\)", "text")
			.replaceAll("(?i)CONVERT\\(\\s*(\\w+(?:\\(\\d+\\))?)\\s*,\\s*([\\w.]+)\\s*\\)", "CAST($2 AS $1)").replaceAll("(?i)NVARCHAR", "varchar");
	}
}
