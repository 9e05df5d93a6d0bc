/*
 * Stand-in for the Apache Hive JDBC driver (org.apache.hive.jdbc.HiveDriver) and the HiveServer2
 * it talks to, which cannot run here. It takes jdbc:hive2://host:port/database URLs and opens them
 * on the PostgreSQL server at that address, through the PostgreSQL driver, whose schemas stand for
 * the Hive databases. The HiveQL commands the Hive and Impala imports send (SHOW DATABASES,
 * DESC DATABASE EXTENDED, SHOW TABLES IN, DESCRIBE FORMATTED, SHOW INDEXES, set -v) are answered
 * with the rows Hive gives, read from the catalog of PostgreSQL; other requests are passed on.
 */
package org.apache.hive.jdbc;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.jdbc.PostgreSqlForwardingDriver;

public class HiveDriver extends PostgreSqlForwardingDriver {
	private static final Pattern DESCRIBE_DATABASE = Pattern.compile("(?i)DESC(?:RIBE)? DATABASE EXTENDED (\\w+)");
	private static final Pattern SHOW_TABLES = Pattern.compile("(?i)SHOW TABLES IN (\\w+)");
	private static final Pattern DESCRIBE_TABLE = Pattern.compile("(?i)DESCRIBE FORMATTED (\\w+)\\.`?([^`]+)`?");
	private static final Pattern SHOW_INDEXES = Pattern.compile("(?i)SHOW INDEXES ON .*");

	/** Hive's name of the type of a column of information_schema.columns c. */
	private static final String HIVE_TYPE = "CASE c.data_type WHEN 'integer' THEN 'int' WHEN 'smallint' THEN 'smallint' WHEN 'bigint' THEN 'bigint'"
		+ " WHEN 'numeric' THEN 'decimal(' || c.numeric_precision || ',' || c.numeric_scale || ')'"
		+ " WHEN 'character varying' THEN 'varchar(' || c.character_maximum_length || ')' WHEN 'character' THEN 'char(' || c.character_maximum_length || ')'"
		+ " WHEN 'text' THEN 'string' WHEN 'boolean' THEN 'boolean' WHEN 'date' THEN 'date' WHEN 'double precision' THEN 'double'"
		+ " WHEN 'real' THEN 'float' ELSE 'timestamp' END";

	/** The rows of DESCRIBE FORMATTED of a table or view: its columns, then its detailed information. */
	private static final String DESCRIBE_FORMATTED = "SELECT col_name, data_type, comment FROM ("
		+ " SELECT 0 AS line, '# col_name' AS col_name, 'data_type' AS data_type, 'comment' AS comment"
		+ " UNION ALL SELECT c.ordinal_position, c.column_name, " + HIVE_TYPE + ", col_description(k.oid, c.ordinal_position)"
		+ " FROM information_schema.columns c JOIN pg_namespace n ON n.nspname = c.table_schema JOIN pg_class k ON k.relnamespace = n.oid AND k.relname = c.table_name"
		+ " WHERE c.table_schema = ? AND c.table_name = ?"
		+ " UNION ALL SELECT 10000, '# Detailed Table Information', NULL, NULL"
		+ " UNION ALL SELECT 10001, 'Database:', n.nspname, NULL FROM pg_namespace n WHERE n.nspname = ?"
		+ " UNION ALL SELECT 10002, 'Owner:', pg_get_userbyid(k.relowner), NULL FROM pg_class k JOIN pg_namespace n ON n.oid = k.relnamespace WHERE n.nspname = ? AND k.relname = ?"
		+ " UNION ALL SELECT 10003, 'Table Type:', CASE k.relkind WHEN 'v' THEN 'VIRTUAL_VIEW' ELSE 'MANAGED_TABLE' END, NULL"
		+ " FROM pg_class k JOIN pg_namespace n ON n.oid = k.relnamespace WHERE n.nspname = ? AND k.relname = ?"
		+ " UNION ALL SELECT 10004, 'Table Parameters:', NULL, NULL"
		+ " UNION ALL SELECT 10005, '', 'comment', obj_description(k.oid, 'pg_class') FROM pg_class k JOIN pg_namespace n ON n.oid = k.relnamespace"
		+ " WHERE n.nspname = ? AND k.relname = ? AND obj_description(k.oid, 'pg_class') IS NOT NULL"
		+ " UNION ALL SELECT 10006, '# Storage Information', NULL, NULL"
		+ " UNION ALL SELECT 10007, 'SerDe Library:', 'org.apache.hadoop.hive.ql.io.orc.OrcSerde', NULL"
		+ " UNION ALL SELECT 10010, '# View Information', NULL, NULL FROM information_schema.views v WHERE v.table_schema = ? AND v.table_name = ?"
		+ " UNION ALL SELECT 10011, 'View Original Text:', v.view_definition, NULL FROM information_schema.views v WHERE v.table_schema = ? AND v.table_name = ?"
		+ " UNION ALL SELECT 10012, 'View Expanded Text:', v.view_definition, NULL FROM information_schema.views v WHERE v.table_schema = ? AND v.table_name = ?"
		+ ") d ORDER BY line";

	static {
		register(new HiveDriver());
	}

	public HiveDriver() {
		this("jdbc:hive2://");
	}

	protected HiveDriver(String prefix) {
		super(prefix);
	}

	/** host:port/database, less the session settings after ";" */
	@Override
	protected String getAddress(String address, Properties info) {
		// Hive applies the session settings after ";" to the new session; here they are dropped
		// and have no effect.
		return address.split(";")[0];
	}

	@Override
	protected String translate(String sql) {
		String command = sql.trim();
		// Hive lists every Hadoop and Hive setting for set -v; this stub answers with one fixed
		// row.
		if (command.equalsIgnoreCase("set -v"))
			return "SELECT 'hive.server2.stand-in=postgresql' AS set";
		if (command.equalsIgnoreCase("SHOW DATABASES"))
			return "SELECT nspname AS database_name FROM pg_namespace WHERE nspname NOT LIKE 'pg\\_%' AND nspname <> 'information_schema' ORDER BY 1";
		// Hive fills the third and sixth columns with the database's location and parameters; here
		// both are always empty strings.
		if (DESCRIBE_DATABASE.matcher(command).matches())
			return "SELECT n.nspname, obj_description(n.oid, 'pg_namespace'), '', pg_get_userbyid(n.nspowner), 'USER', '' FROM pg_namespace n WHERE n.nspname = ?";
		if (SHOW_TABLES.matcher(command).matches())
			return "SELECT table_name AS tab_name FROM information_schema.tables WHERE table_schema = ? ORDER BY 1";
		// Hive reports each table's own SerDe library and declared column types; here every table
		// shows the ORC SerDe, and PostgreSQL types not listed in HIVE_TYPE read as timestamp.
		if (DESCRIBE_TABLE.matcher(command).matches())
			return DESCRIBE_FORMATTED;
		if (SHOW_INDEXES.matcher(command).matches())
			return "SELECT NULL AS idx_name, NULL AS tab_name, NULL AS col_names, NULL AS idx_tab_name, NULL AS idx_type, NULL AS comment WHERE false";
		return sql;
	}

	@Override
	protected List<String> getValues(String sql) {
		String command = sql.trim();
		Matcher matcher;
		if ((matcher = DESCRIBE_DATABASE.matcher(command)).matches() || (matcher = SHOW_TABLES.matcher(command)).matches())
			return Collections.singletonList(matcher.group(1));
		if ((matcher = DESCRIBE_TABLE.matcher(command)).matches()) {
			String database = matcher.group(1);
			String table = matcher.group(2);
			return Arrays.asList(database, table, database, database, table, database, table, database, table, database, table, database, table,
				database, table);
		}
		if (translate(sql) != sql)
			return Collections.emptyList();
		return null;
	}
}
