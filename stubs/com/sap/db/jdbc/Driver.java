/*
 * Stand-in for the SAP HANA JDBC driver (com.sap.db.jdbc.Driver), whose protocol no server here
 * speaks. It takes the URLs the SAP HANA import builds, jdbc:sap://host:port/?databaseName=NAME,
 * and opens them on the PostgreSQL server at that address, in the database NAME, through the
 * PostgreSQL driver. That database holds the HANA catalogue the import reads (the SYS views,
 * _SYS_REPO and _SYS_BI); the session resolves unqualified names in SYS first, as HANA does, and
 * large text columns (the definitions of calculation views) are read as CLOBs, as HANA hands them.
 */
package com.sap.db.jdbc;

import java.util.Properties;

import standin.jdbc.PostgreSqlForwardingDriver;

public class Driver extends PostgreSqlForwardingDriver {
	static {
		register(new Driver());
	}

	public Driver() {
		super("jdbc:sap://");
	}

	/** host:port/?databaseName=NAME */
	@Override
	protected String getAddress(String address, Properties info) {
		// Only the exact /?databaseName= form is rewritten. The HANA driver also accepts URLs
		// without it or with other options.
		return address.replace("/?databaseName=", "/");
	}

	@Override
	protected String getSearchPath() {
		return "sys, public";
	}

	@Override
	protected boolean readsTextAsClob() {
		return true;
	}
}
