/*
 * Stand-in for the IBM Netezza JDBC driver (org.netezza.Driver), which no registry serves: it
 * takes the jdbc:netezza://host:port/database URLs the Netezza import builds and opens them on the
 * PostgreSQL server at that address (Netezza is derived from PostgreSQL) through the PostgreSQL
 * driver. That database holds the Netezza catalogue views (_V_TABLE, _V_RELATION_COLUMN ...) the
 * import reads. Netezza takes the columns DEFERRABLE and DEFERRED of _V_RELATION_KEYDATA by their
 * bare names, which PostgreSQL reads as keywords: they are quoted before a request is passed on.
 */
package org.netezza;

import java.util.Properties;

import standin.jdbc.PostgreSqlForwardingDriver;

public class Driver extends PostgreSqlForwardingDriver {
	static {
		register(new Driver());
	}

	public Driver() {
		super("jdbc:netezza://");
	}

	@Override
	protected String getAddress(String address, Properties info) {
		return address;
	}

	@Override
	protected String translate(String sql) {
		return sql.replaceAll("(?<![\"\\w])(DEFERRABLE|DEFERRED)(?![\"\\w])", "\"$1\"");
	}
}
