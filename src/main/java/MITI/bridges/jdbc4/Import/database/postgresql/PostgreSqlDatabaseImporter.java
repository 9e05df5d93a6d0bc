/*
 * Adapts the generic JDBC importer to PostgreSQL. It drops system schemas from the loaded schemas
 * and reads view definitions from pg_views. It also builds information_schema queries for primary
 * and foreign key columns, with the schema, table and system-schema filters appended. getRuleType
 * and getDeferrability turn the text returned by the foreign-key query into an Association rule
 * type and a JDBC deferrability code. One system-schema set serves both schema loading and the
 * query conditions, so both exclude the same names.
 */
package MITI.bridges.jdbc4.Import.database.postgresql;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcDatabaseImporter;
import MITI.bridges.jdbc4.Import.database.objects.Association.RuleType;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.options.ImportOptions;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * The importer of PostgreSQL and of the databases built on it (Redshift, Netezza): the generic
 * JDBC importer, whose schemas leave out the system schemas unless system objects are imported.
 */
public class PostgreSqlDatabaseImporter extends JdbcDatabaseImporter {
	private static final long serialVersionUID = -3137710766263462447L;

	/**
	 * Case-insensitive ordering lets lookups match PG_CATALOG as well as pg_catalog and keeps
	 * iteration sorted, which fixes the order of the NOT IN list.
	 */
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
		// The generic load runs first; removeIf then filters, in place, the collection that
		// getSchemas returns.
		super.loadSchemas(connection);
		// When system objects are imported, nothing is removed. Otherwise a schema named, for
		// example, Information_Schema is removed too, because the set ignores case.
		if (!options.isSystemObjectsImport())
			getSchemas().removeIf(schema -> systemSchemas.contains(schema.getName()));
	}

	/**
	 * " AND column NOT IN ('information_schema','pg_catalog','pg_toast')" when system objects are
	 * not imported, else " ".
	 */
	protected String buildPostgreSystemObjectCondition(String column) {
		// Sorted order gives information_schema, pg_catalog, pg_toast, which is the list
		// documented above.
		return buildSystemObjectsCondition(column, "NOT IN", "(" + getCommaSeparatedList(SYSTEM_SCHEMAS) + ")");
	}

	/** The data types are those of PostgreSQL (int4, bpchar ...), as the driver names them. */
	@Override
	protected String getDatatypeMappingCode() {
		return "POSTGRESQL";
	}

	/** The SQL of the views of each schema (pg_views), then the texts the generic importer reads. */
	@Override
	protected void loadSqlTexts(Connection connection, Collection<Schema> schemas) throws MIRException {
		// One prepared statement is built per schema, and the schema name is bound as a parameter
		// rather than placed in the SQL text.
		String query = "SELECT viewname, definition FROM pg_views WHERE schemaname = ?";
		for (Schema schema : schemas) {
			try (PreparedStatement statement = connection.prepareStatement(query)) {
				statement.setString(1, schema.getName());
				try (ResultSet rs = statement.executeQuery()) {
					while (rs.next()) {
						SqlText view = new SqlText(schema.getCatalogName(), schema.getName(), rs.getString(1));
						view.setObjectType(SqlText.ObjectType.VIEW);
						view.setSqlText(rs.getString(2));
						addSqlText(view);
					}
				}
			} catch (SQLException e) {
				// A SQL failure stops the load at that schema; views already added for earlier
				// schemas stay added.
				throw prepareLoadDbObjectsException(query, e);
			}
		}
		// The generic texts are added after the PostgreSQL views.
		super.loadSqlTexts(connection, schemas);
	}

	/** PostgreSQL has schemas; the databases built on it say from which version they have them. */
	public boolean areSchemasSupported() {
		return true;
	}

	/** A classifier whose native id is the object id of the catalog (pg_class.oid, _V_TABLE.OBJID ...). */
	protected void createClassifier(String catalogName, String schemaName, String classifierName, String classifierType, String comment, String objectId) {
		createClassifier(catalogName, schemaName, classifierName, classifierType, comment);
		// Takes the last element, so it depends on the five-argument call having just appended the
		// classifier it created.
		getClassifiers().get(getClassifiers().size() - 1).setNativeId(objectId);
	}

	/**
	 * The columns of the primary keys: database, schema, table, constraint, column, position in
	 * the key.
	 */
	protected String buildCandidateKeyMetadataQuery() {
		// The schema, table and system conditions follow the PRIMARY KEY test directly, so each
		// must begin with its own AND or be blank.
		return "SELECT k.table_catalog, k.table_schema, k.table_name, k.constraint_name, k.column_name, k.ordinal_position"
				+ " FROM information_schema.table_constraints c JOIN information_schema.key_column_usage k"
				+ " ON k.constraint_schema = c.constraint_schema AND k.constraint_name = c.constraint_name"
				+ " WHERE c.constraint_type = 'PRIMARY KEY' " + buildSchemaCondition("k.table_schema")
				+ buildTableCondition("k.table_name") + buildPostgreSystemObjectCondition("k.table_schema");
	}

	/**
	 * The columns of the foreign keys with the key column each refers to: database, schema, table,
	 * constraint, column, then the same five of the referenced key, the position in the key, the
	 * update and delete rules, and whether the check is deferrable and initially deferred.
	 */
	protected String buildForeignKeyColumnsMetadataQuery() {
		// position_in_unique_constraint pairs each referencing column with the referenced key
		// column at the same position. For example, a two-column key gives two rows, matching
		// position 1 to 1 and 2 to 2. Deferrability comes back as text from the two CASE
		// expressions.
		return "SELECT k.table_catalog, k.table_schema, k.table_name, k.constraint_name, k.column_name,"
				+ " p.table_catalog, p.table_schema, p.table_name, p.constraint_name, p.column_name, k.ordinal_position,"
				+ " r.update_rule, r.delete_rule,"
				+ " CASE WHEN c.is_deferrable = 'YES' THEN 'DEFERRABLE' ELSE 'NOT DEFERRABLE' END,"
				+ " CASE WHEN c.initially_deferred = 'YES' THEN 'INITIALLY DEFERRED' ELSE 'INITIALLY IMMEDIATE' END"
				+ " FROM information_schema.table_constraints c"
				+ " JOIN information_schema.referential_constraints r ON r.constraint_schema = c.constraint_schema AND r.constraint_name = c.constraint_name"
				+ " JOIN information_schema.key_column_usage k ON k.constraint_schema = c.constraint_schema AND k.constraint_name = c.constraint_name"
				+ " JOIN information_schema.key_column_usage p ON p.constraint_schema = r.unique_constraint_schema"
				+ " AND p.constraint_name = r.unique_constraint_name AND p.ordinal_position = k.position_in_unique_constraint"
				+ " WHERE c.constraint_type = 'FOREIGN KEY' " + buildSchemaCondition("k.table_schema")
				+ buildTableCondition("k.table_name") + buildPostgreSystemObjectCondition("k.table_schema");
	}

	/** The referential action the catalog names ("CASCADE", "SET NULL", "NO ACTION" ...). */
	protected static RuleType getRuleType(String rule) {
		// A missing rule gives UNSPECIFIED, not NONE.
		if (rule == null)
			return RuleType.UNSPECIFIED;
		// Trimming and upper-casing map " cascade" to CASCADE; any text not listed falls to
		// UNSPECIFIED.
		switch (rule.trim().toUpperCase()) {
		case "NO ACTION":
			return RuleType.NONE;
		case "CASCADE":
			return RuleType.CASCADE;
		case "SET NULL":
			return RuleType.SET_NULL;
		case "SET DEFAULT":
			return RuleType.SET_DEFAULT;
		case "RESTRICT":
			return RuleType.RESTRICT;
		default:
			return RuleType.UNSPECIFIED;
		}
	}

	/** The JDBC deferrability code of a key that is deferrable or not, and checked at once or not. */
	protected static short getDeferrability(boolean deferrable, boolean initiallyImmediate) {
		// Not deferrable wins whatever initiallyImmediate says: getDeferrability(false, false)
		// gives importedKeyNotDeferrable.
		if (!deferrable)
			return (short) DatabaseMetaData.importedKeyNotDeferrable;
		// Otherwise true gives importedKeyInitiallyImmediate and false gives
		// importedKeyInitiallyDeferred, with the int constants narrowed to the short that
		// Association stores.
		return (short) (initiallyImmediate ? DatabaseMetaData.importedKeyInitiallyImmediate : DatabaseMetaData.importedKeyInitiallyDeferred);
	}
}
