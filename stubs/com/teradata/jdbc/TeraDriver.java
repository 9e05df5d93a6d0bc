/*
 * Stand-in for the Teradata JDBC driver (com.teradata.jdbc.TeraDriver), whose protocol no server
 * here speaks. It takes the URLs the Teradata import builds, jdbc:teradata://host/PARAM=value,...
 * with the connection parameters DBS_PORT (the port, 1025 by default) and DATABASE, and opens them
 * on the PostgreSQL server at that address, in the database named by DATABASE, through the
 * PostgreSQL driver. That database holds the DBC views the import reads. The LOCKING ROW FOR
 * ACCESS modifier the import puts before its requests only sets a lock level Teradata reads with:
 * it is taken off each request before it is passed on.
 */
package com.teradata.jdbc;

import java.util.Properties;

import standin.jdbc.PostgreSqlForwardingDriver;

public class TeraDriver extends PostgreSqlForwardingDriver {
	static {
		register(new TeraDriver());
	}

	public TeraDriver() {
		super("jdbc:teradata://");
	}

	private static final String LOCKING = "LOCKING ROW FOR ACCESS ";

	/** host/DBS_PORT=port,DATABASE=name,... */
	@Override
	protected String getAddress(String address, Properties info) {
		String port = "1025";
		String database = "";
		int slash = address.indexOf('/');
		if (slash < 0)
			return address + ":" + port + "/";
		for (String parameter : address.substring(slash + 1).split(",")) {
			String[] nameValue = parameter.split("=", 2);
			if (nameValue.length == 2 && nameValue[0].trim().equalsIgnoreCase("DBS_PORT"))
				port = nameValue[1].trim();
			else if (nameValue.length == 2 && nameValue[0].trim().equalsIgnoreCase("DATABASE"))
				database = nameValue[1].trim();
		}
		return address.substring(0, slash) + ":" + port + "/" + database;
	}

	@Override
	protected String translate(String sql) {
		return sql.startsWith(LOCKING) ? sql.substring(LOCKING.length()) : sql;
	}
}
