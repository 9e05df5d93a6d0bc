/*
 * Stand-in for the Amazon Redshift JDBC driver class com.amazon.redshift.jdbc41.Driver, which the
 * Redshift import loads and which no registry serves under that name. Redshift speaks the protocol
 * of PostgreSQL, the engine it is built on: this driver takes jdbc:redshift://host:port/database
 * URLs and opens them on the PostgreSQL server at that address through the PostgreSQL driver.
 */
package com.amazon.redshift.jdbc41;

import java.util.Properties;

import standin.jdbc.PostgreSqlForwardingDriver;

public class Driver extends PostgreSqlForwardingDriver {
	static {
		register(new Driver());
	}

	public Driver() {
		super("jdbc:redshift://");
	}

	@Override
	protected String getAddress(String address, Properties info) {
		return address;
	}
}
