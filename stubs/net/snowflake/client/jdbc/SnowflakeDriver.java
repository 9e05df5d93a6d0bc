/*
 * Stand-in for the Snowflake JDBC driver (net.snowflake.client.jdbc.SnowflakeDriver), whose
 * service cannot be reached here. It takes the URLs the Snowflake import builds,
 * jdbc:snowflake://host?db=DATABASE, and opens them on the PostgreSQL server at host (host:port),
 * in the database DATABASE, through the PostgreSQL driver. The INFORMATION_SCHEMA views of
 * Snowflake the import reads have columns PostgreSQL's own lack (COMMENT, DATABASES ...): that
 * database holds them in the schema snowflake_information_schema, where the requests are sent.
 */
package net.snowflake.client.jdbc;

import java.util.Properties;

import standin.jdbc.PostgreSqlForwardingDriver;

public class SnowflakeDriver extends PostgreSqlForwardingDriver {
	static {
		register(new SnowflakeDriver());
	}

	public SnowflakeDriver() {
		super("jdbc:snowflake://");
	}

	/** host?db=DATABASE */
	@Override
	protected String getAddress(String address, Properties info) {
		return address.replace("?db=", "/");
	}

	@Override
	protected String translate(String sql) {
		return sql.replaceAll("(?i)\\bINFORMATION_SCHEMA\\.", "snowflake_information_schema.");
	}
}
