/*
 * Stand-in for the Cloudera Impala JDBC driver (com.cloudera.impala.jdbc41.Driver) and the Impala
 * daemon it talks to, which cannot run here: it takes jdbc:impala://host:port/database URLs and
 * answers them as the Hive stand-in of stubs/ does, from the PostgreSQL server at that address.
 */
package com.cloudera.impala.jdbc41;

import org.apache.hive.jdbc.HiveDriver;

public class Driver extends HiveDriver {
	static {
		register(new Driver());
	}

	public Driver() {
		super("jdbc:impala://");
	}
}
