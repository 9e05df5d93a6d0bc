package MITI.bridges.jdbc4.Import.database.postgresql;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcDatabaseImporter;
import MITI.bridges.jdbc4.Import.options.ImportOptions;

import java.sql.Connection;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * The importer of PostgreSQL and of the databases built on it (Redshift, Netezza): the generic
 * JDBC importer, whose schemas leave out the system schemas unless system objects are imported.
 */
public class PostgreSqlDatabaseImporter extends JdbcDatabaseImporter {
	private static final long serialVersionUID = -3137710766263462447L;

	private static final TreeSet<String> SYSTEM_SCHEMAS = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	static {
		Collections.addAll(SYSTEM_SCHEMAS, "pg_catalog", "information_schema", "pg_toast");
	}

	protected PostgreSqlDatabaseImporter(ImportOptions options) throws MIRException {
		super(options);
	}

	@Override
	protected void loadSchemas(Connection connection) throws MIRException {
		loadSchemas(connection, SYSTEM_SCHEMAS);
	}

	/**
	 * The schemas the generic importer loads, less the given system schemas when system objects
	 * are not imported.
	 */
	protected void loadSchemas(Connection connection, Set<String> systemSchemas) throws MIRException {
		super.loadSchemas(connection);
		if (!options.isSystemObjectsImport())
			getSchemas().removeIf(schema -> systemSchemas.contains(schema.getName()));
	}

	/**
	 * " AND column NOT IN ('information_schema','pg_catalog','pg_toast')" when system objects are
	 * not imported, else " ".
	 */
	protected String buildPostgreSystemObjectCondition(String column) {
		return buildSystemObjectsCondition(column, "NOT IN", "(" + getCommaSeparatedList(SYSTEM_SCHEMAS) + ")");
	}
}
