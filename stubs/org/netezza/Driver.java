/*
 * Stand-in for the IBM Netezza JDBC driver (org.netezza.Driver), which no registry serves: it
 * takes the jdbc:netezza://host:port/database URLs the Netezza import builds and opens them on the
 * PostgreSQL server at that address (Netezza is derived from PostgreSQL) through the PostgreSQL
 * driver. That database holds the Netezza catalogue views (_V_TABLE, _V_RELATION_COLUMN ...) the
 * import reads.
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
}
