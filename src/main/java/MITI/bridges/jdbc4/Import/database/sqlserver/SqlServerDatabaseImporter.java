/*
 * Reads Microsoft SQL Server catalog views over a JDBC connection and turns each result row into
 * importer model objects: schemas, tables and views, columns, keys, foreign keys, index members,
 * procedures and their arguments, triggers, synonyms, sequences, SQL texts and database dates.
 * Each load method builds one or two queries, binds the schema, table or procedure filter
 * parameters in the order their conditions were appended, and hands every row to an add method of
 * the base importer. loadProperties sets the shared case-sensitivity flag from the database
 * collation, and getNameCanonicalForm reads it, so properties should load before features and
 * arguments. Statements and result sets are closed in finally blocks, and any SQLException is
 * rethrown together with its query.
 */
package MITI.bridges.jdbc4.Import.database.sqlserver;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.objects.Argument;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.IndexMember;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.Sequence;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.database.objects.Synonym;
import MITI.bridges.jdbc4.Import.database.objects.Trigger;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.util.Pair;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Microsoft SQL Server metadata importer implementation.
 */
public class SqlServerDatabaseImporter extends DatabaseImporter
{
	private static final long serialVersionUID = 5283162459962266931L;

	/**
	 * Set by loadProperties from the database collation; until then names are treated as
	 * case-insensitive and their canonical forms are upper-cased.
	 */
	private boolean isCaseSensitive = false;

    /**
     * Catalog views the full import reads; setMetadataTables passes this list to the base class
     * when browse mode is off.
     */
    protected static transient String[] metadataTables = new String[]{
            "sys.databases",
            "sys.extended_properties",
            "sys.database_principals",
            "sys.objects",
            "sys.types",
            "sys.columns",
            "sys.default_constraints",
            "sys.identity_columns",
            "sys.index_columns",
            "sys.key_constraints",
            "sys.foreign_key_columns",
            "sys.triggers",
            "sys.trigger_events",
            "sys.parameters",
            "sys.synonyms",
            "sys.sql_modules",
            "sys.all_objects",
            "sys.sequences",
            "sys.sql_expression_dependencies"
    };
    /**
     * Shorter list used in browse mode, covering the two views that loadSchemas joins to list
     * schemas and their owners.
     */
    protected static transient String[] metadataBrowseTables = new String[]{
            "sys.schemas",
            "sys.database_principals"
    };

    /**
     * Chooses between the two lists from the static browse-mode flag, so that flag must be set
     * before this is called.
     */
    protected void setMetadataTables(){
        if(ImportBridge.IsBrowseMode){
            setMetadataTables(metadataBrowseTables);
        }
        else {
            setMetadataTables(metadataTables);
        }
    }

    /**
     * Constructor.
     */
    public SqlServerDatabaseImporter(ImportOptions options) throws MIRException {
        super(options);
        // The same type string is returned by getDatatypeMappingCode.
        setDbType("MICROSOFT SQL SERVER");
    }

    public SqlServerDatabaseImporter(ImportOptions options, DatabaseEnvironmentImporter envImporter) throws MIRException {
        super(options, envImporter);
        setDbType("MICROSOFT SQL SERVER");
    }

    protected boolean isInheritsLineageOptions() {
        return  true;
    }

	/**
	 * Imports general database properties.
	 */
    protected void loadProperties(Connection conn) throws MIRException
	{
        // Runs three queries in a fixed order: server and database name, database description,
        // then collation. The collation lookup binds dbName from the first query, so running it
        // earlier would look up a null name. stmt and rs are reused across the blocks; each
        // finally closes the pair its own block opened.
        Statement stmt = null;
        ResultSet rs = null;

        String query = "SELECT @@SERVERNAME, DB_NAME()";
        try
		{
			// Fixed for this importer and set before the query, so it does not depend on the
			// result.
			vendorName = "Microsoft Corporation";

            stmt = conn.createStatement();
            rs = stmt.executeQuery(query);
            // One row is expected; if more came back, the last row's values would win.
            while (rs.next()) {
                hostName = rs.getString(1);
                dbName = rs.getString(2);
            }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }

        // Class 0 with major and minor id 0 addresses the database itself, so this reads the
        // database-level MS_Description; the value is sql_variant and is cast to text. With no
        // such property dbDescription keeps its prior value.
        query = "SELECT CAST(value AS NVARCHAR(MAX)) FROM sys.extended_properties WHERE name='MS_Description' AND major_id=0 AND minor_id=0 AND class=0";
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(query);
            while (rs.next()) {
                dbDescription = rs.getString(1);
            }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }

		// check if database is case-sensitive

        query = "SELECT collation_name FROM sys.databases WHERE name=?";
        try {
            String collation = null;
            // Also assigned to stmt so the shared finally block closes the prepared statement.
            PreparedStatement pstmt = conn.prepareStatement(query);
            stmt = pstmt;
            pstmt.setString(1, dbName);
            rs = pstmt.executeQuery();
            if (rs.next())
                collation = rs.getString(1);

            // A collation name containing _CI is treated as case-insensitive and anything else as
            // case-sensitive. For example SQL_Latin1_General_CP1_CI_AS gives false and
            // Latin1_General_CS_AS gives true. When no collation is found the flag keeps its
            // current value.
            if (collation!=null) {
                if (collation.contains("_CI"))
                    isCaseSensitive = false;
                else
                    isCaseSensitive = true;
                BLIB.DBG_DEBUG.log("Database collation is " + collation);
            }
            else
                BLIB.DBG_DEBUG.log("Can't determine collation name for '" + dbName + "'");
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }
	}

	/**
	 * Import catalogs.
	 */
    protected void loadCatalogs(Connection conn) throws MIRException
	{
        Statement stmt = null;
        ResultSet rs = null;

        // The four built-in system databases are left out; every other database on the server is
        // added as a catalog.
        String query = "SELECT name FROM sys.databases WHERE name NOT IN('master','tempdb','model','msdb')";
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(query);
            while (rs.next())
                addCatalog(rs.getString(1));
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }
	}

	/********************************************************
	 * System schemas
	 */
	private static final Set<String> SYSTEM_SCHEMAS = new HashSet<String>();
    static {
        // Names of built-in schemas and fixed database roles. loadSchemas uses the set both to
        // build its exclusion list and to flag any returned schema as system.
        Collections.addAll(SYSTEM_SCHEMAS, new String[]{
                "INFORMATION_SCHEMA", "sys", "db_owner", "db_accessadmin", "db_securityadmin",
                "db_ddladmin", "db_backupoperator", "db_datareader", "db_datawriter",
                "db_denydatareader", "db_denydatawriter"
        });
    }

	/**
	 * Imports database schemas.
	 */
    protected void loadSchemas(Connection conn) throws MIRException
	{
        Statement stmt = null;
        ResultSet rs = null;

        // Comma-separated form of SYSTEM_SCHEMAS for the NOT IN clause passed to
        // buildSystemObjectsCondition.
        String system_schemas = getCommaSeparatedList(SYSTEM_SCHEMAS);
        // Only schemas owned by SQL users (S), Windows users (U) or database roles (R) that have a
        // security id are kept; sys and INFORMATION_SCHEMA are excluded in the fixed text, while
        // the rest of SYSTEM_SCHEMAS goes through the system-objects condition.
        String query = "SELECT s.name FROM sys.schemas s INNER JOIN sys.database_principals p ON (s.principal_id=p.principal_id) WHERE p.type IN ('S','U','R') AND p.sid IS NOT NULL AND s.name NOT IN('sys', 'INFORMATION_SCHEMA')" +
                       buildSchemaCondition("s.name") +
                       buildSystemObjectsCondition("s.name", " NOT IN ", "(" + system_schemas + ")");

        try {
            // Only schema filter parameters are bound because only the schema condition was
            // appended.
            stmt = prepareStatement(conn, query, options.getSchemasFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            while (rs.next())
            {
                String schemaName = rs.getString(1);
                // The catalog is passed as null; the schema is identified by name alone.
                Schema schema = new Schema(null, schemaName);

                // Flags any name from SYSTEM_SCHEMAS that the query still returned.
                if (SYSTEM_SCHEMAS.contains(schemaName))
                    schema.setSystem(true);
                addSchema(schema);
            }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }
	}

	/**
	 * Loads user tables and views in two passes. The first creates one Classifier per object and
	 * indexes it by object_id; the second attaches object-level extended properties through that
	 * index, so it must run after the first. Properties of objects the first query did not return
	 * are ignored.
	 */
	protected void loadClassifiers(Connection conn, Collection<Schema> schemas) throws MIRException
	{
		// Local index from object_id to classifier, used only to join the property pass back to
		// the classifiers.
		HashMap<Integer,Classifier> classifiers = new HashMap<Integer,Classifier>();
        Statement stmt = null;
        ResultSet rs = null;

        // Types U and V are user tables and views. sql_modules is left-joined because only views
        // have a module row; for tables column 5 is null.
        String query = "SELECT s.name, o.name, o.type_desc, o.object_id, m.uses_quoted_identifier FROM sys.objects o " +
                       "INNER JOIN sys.schemas s ON (o.schema_id=s.schema_id) "+
                       "LEFT OUTER JOIN sys.sql_modules m ON (o.object_id=m.object_id) "+
                       "WHERE o.type IN ('U', 'V') " +
                       buildSchemaCondition("s.name") +
                       buildTableCondition("o.name") +
                       buildSystemObjectsCondition("o.is_ms_shipped", "<>", "1");
        try {
            // Parameters are given schema first, then table, matching the order in which the two
            // conditions are appended.
            stmt = prepareStatement(conn, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            while (rs.next()) {
                String schema_name = rs.getString(1);
                String table_name = rs.getString(2);
                String type_desc = rs.getString(3);
                int object_id = rs.getInt(4);

                // Read only for views; for tables the column is null and getInt would return 0 in
                // any case.
                boolean quoted_identifier = false;
                if (type_desc.equals("VIEW"))
                    quoted_identifier = rs.getInt(5) == 1;

                Classifier cls = new Classifier(null, schema_name, table_name);
                // Under the query's type filter type_desc is USER_TABLE or VIEW; any other value
                // would leave the classifier type unset.
                if (type_desc.equals("USER_TABLE"))
                    cls.setType(Classifier.ClassifierType.TABLE);
                else if (type_desc.equals("VIEW"))
                    cls.setType(Classifier.ClassifierType.VIEW);
                // The numeric object_id is kept as text, e.g. 245575913 becomes "245575913".
                cls.setNativeId(String.valueOf(object_id));

                if (type_desc.equals("VIEW"))
                    cls.setQuotedIdentifier(quoted_identifier);

                addClassifier(cls);
                // Keyed by object_id so the property pass can find the classifier.
                classifiers.put(object_id, cls);
            }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }

        // Object-level properties (class 1, minor_id 0) on tables and views, filtered exactly like
        // the first query so both result sets cover the same objects.
        query = "SELECT p.name, CAST(p.value AS NVARCHAR(MAX)), p.major_id FROM sys.extended_properties p INNER JOIN sys.objects o ON (o.object_id=p.major_id) INNER JOIN sys.schemas s ON (s.schema_id=o.schema_id) WHERE p.minor_id=0 AND p.class=1 AND o.type IN ('U', 'V') " +
                       buildSchemaCondition("s.name") +
                       buildTableCondition("o.name") +
                       buildSystemObjectsCondition("o.is_ms_shipped", "<>", "1");
        try {
            stmt = prepareStatement(conn, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            while (rs.next()) {
                String propName = rs.getString(1);
                String propValue = rs.getString(2);
                int object_id = rs.getInt(3);

                Classifier cls = classifiers.get(object_id);
                // A null lookup means the object was not loaded, and its property is dropped.
                if (cls!=null) {
                    // MS_Description becomes the comment; every other property name becomes a
                    // user-defined property.
                    if (propName.equals("MS_Description"))
                        cls.setComment(propValue);
                    else
                        cls.addUDP(propName, propValue);
                }
            }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }
	}

	/**
	 * Loads columns of tables and views, then attaches column-level extended properties. Each
	 * feature is indexed by the pair (object_id, column_id), the same pair a class 1 extended
	 * property carries as (major_id, minor_id), so the second pass can find its column.
	 */
	protected void loadFeatures(Connection conn, Collection<Schema> schemas) throws MIRException {
        HashMap<Pair<Integer, Integer>, Feature> features = new HashMap<Pair<Integer, Integer>, Feature>();
        Statement stmt = null;
        ResultSet rs = null;

        // ColumnLength is computed in SQL. For nchar and nvarchar, and user types based on them,
        // max_length counts bytes at two per character, so it is halved while -1 (MAX) stays -1:
        // nvarchar(50) gives 100/2 = 50. Other types use precision when nonzero, else max_length:
        // decimal(10,2) gives 10, varchar(30) gives 30. Identity seed, increment and last value
        // are converted to varchar so they can be read as text whatever their numeric type.
        String query = "SELECT s.name, o.name, c.name, t.name, " +
	                   "\tCASE " +
	                   "\tWHEN t.name IN('nchar', 'nvarchar') " +
	                   "\t\tOR (t.is_user_defined=1 AND EXISTS " +
	                   "\t\t\t(SELECT * FROM sys.types WHERE system_type_id=c.system_type_id AND name IN('nchar', 'nvarchar'))" +
	                   "\t\t) THEN (CASE WHEN c.max_length=-1 THEN -1 ELSE c.max_length/2 END) " +
	                   "\tELSE \t\tCASE  " +
	                   "WHEN c.precision = 0 THEN c.max_length " +
	                   "\t\tELSE c.precision END " +
	                   "\tEND AS ColumnLength, " +
	                   "\tc.scale, c.is_nullable, c.column_id, c.object_id, d.definition AS DefaultValue, c.column_id, " +
					"   CONVERT(varchar(128), seed_value) AS seed, CONVERT(varchar(128), increment_value) AS increment, CONVERT(varchar(128), last_value) AS lastvalue, " +
	                   "\tc.is_computed, cmpt.definition "+
	                   "FROM sys.columns c " +
	                   "\tINNER JOIN sys.objects o ON (c.object_id=o.object_id) " +
	                   "\tINNER JOIN sys.schemas s ON (o.schema_id=s.schema_id) " +
	                   "\tINNER JOIN sys.types t ON (c.user_type_id=t.user_type_id) " +
	                   "\tLEFT OUTER JOIN sys.default_constraints d ON (c.default_object_id=d.object_id) " +
                       "   LEFT OUTER JOIN sys.identity_columns i ON (i.object_id=c.object_id AND i.column_id=c.column_id) " +
                       "\tLEFT OUTER JOIN sys.computed_columns cmpt ON (cmpt.object_id = c.object_id AND cmpt.column_id = c.column_id) "+
                       "WHERE o.type IN ('U', 'V') " +
                       buildSchemaCondition("s.name") +
                       buildTableCondition("o.name") +
                       buildSystemObjectsCondition("o.is_ms_shipped", "<>", "1");

        try {
            stmt = prepareStatement(conn, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            while (rs.next())
            {
                String schema_name = rs.getString(1);
                String table_name = rs.getString(2);
                String column_name = rs.getString(3);
                String type_name = rs.getString(4);
                // Column 5 is the computed ColumnLength, not the raw max_length.
                int column_size = rs.getInt(5);
                int decimal_digits = rs.getInt(6);
                boolean nullable = rs.getInt(7) == 1;
                // Column 8 is c.column_id, used both as the position and as the second half of the
                // map key.
                int ordinal_position = rs.getInt(8);
                int object_id = rs.getInt(9);
                String default_value = rs.getString(10);
                // sys.columns.column_id
                String column_id = rs.getString(11);
                String seed = rs.getString(12);
                String increment = rs.getString(13);
                String last_value = rs.getString(14);
	            // is_computed is 1 only for computed columns; the definition from the left-joined
	            // computed_columns is read only then.
	            int is_computed = rs.getInt(15);
	            String computed_definition = null;
	            if(is_computed == 1) {
		            computed_definition = rs.getString(16);
	            }
                // Stored defaults come wrapped in parentheses. Two layers are stripped when the
                // text starts with (( and ends with )), e.g. ((0)) becomes 0; otherwise one layer
                // when it starts with ( and ends with ), e.g. ('abc') becomes 'abc'. A value
                // starting with (( but not ending with )) is left whole, since the single-layer
                // branch is then not tried.
                if (default_value != null)
                {
                    if (default_value.startsWith("((")) {
                        if (default_value.endsWith("))"))
                            default_value = default_value.substring(2, default_value.length()-2);
                    }
                    else if (default_value.startsWith("(") && default_value.endsWith(")"))
                        default_value = default_value.substring(1, default_value.length()-1);
                }

                // The canonical name depends on isCaseSensitive, which loadProperties sets.
                Feature feature = new Feature(null, schema_name, table_name, column_name, getNameCanonicalForm(column_name));
                feature.setObjectId(object_id);
                feature.setTypeName(type_name);
                feature.setTypeDisplayName(type_name);
                feature.setSize(column_size);
                feature.setScale(decimal_digits);
                feature.setNullable(nullable);
                feature.setPosition(ordinal_position);
                feature.setDefaultValue(default_value);
                // Native id is object_id.column_id, e.g. 245575913.3 for column id 3.
                feature.setNativeId(object_id + "." + column_id);

                // seed comes from the left join to identity_columns, so it is non-null only for
                // identity columns; the last generated value is stored as the max value.
                if (seed != null)
				{
					feature.setIsIdentity(true);
                    feature.setStartValue(seed);
                    feature.setIncrement(increment);
                    feature.setMaxValue(last_value);
                }
	            if(is_computed == 1)
	            {
		            feature.setDefinition(computed_definition);
	            }

                addFeature(feature);
                // Keyed by (object_id, column_id) for the property pass below.
                features.put(new Pair<Integer, Integer>(object_id, ordinal_position), feature);
            }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }

        // minor_id other than 0 selects column-level properties, where minor_id holds the
        // column_id.
        query = "SELECT p.name, CAST(p.value AS NVARCHAR(MAX)), p.major_id, p.minor_id FROM sys.extended_properties p INNER JOIN sys.objects o ON (o.object_id=p.major_id) INNER JOIN sys.schemas s ON (s.schema_id=o.schema_id) WHERE p.minor_id!=0 AND p.class=1 AND o.type IN ('U', 'V') " +
                       buildSchemaCondition("s.name") +
                       buildTableCondition("o.name") +
                       buildSystemObjectsCondition("o.is_ms_shipped", "<>", "1");
        try {
            stmt = prepareStatement(conn, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            while (rs.next()) {
                String propName = rs.getString(1);
                String propValue = rs.getString(2);
                int object_id = rs.getInt(3);
                int column_id = rs.getInt(4);

                // Properties of columns not loaded above find no feature and are skipped.
                Feature feature = features.get(new Pair<Integer, Integer>(object_id, column_id));
                if (feature!=null) {
                    if (propName.equals("MS_Description"))
                        feature.setComment(propValue);
                    else
                        feature.addUDP(propName, propValue);
                }
            }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }
	}

	/**
	 * Loads the columns of PRIMARY KEY and UNIQUE constraints by joining each index column to the
	 * key constraint whose unique index it belongs to; one KeyColumn is added per constraint
	 * column.
	 */
	protected void loadCandidateKeyColumns(Connection conn, Collection<Schema> schemas) throws MIRException {
        Statement stmt = null;
        ResultSet rs = null;

        // key_constraints is joined on the index id, so only indexes backing a PK or UQ constraint
        // produce rows; unique indexes without such a constraint are not returned here.
        String query = "SELECT s.name, o.name, k.name, c.name, m.index_column_id, k.type "+
                       "FROM sys.index_columns m "+
                       "INNER JOIN sys.indexes i ON (m.object_id=i.object_id AND m.index_id=i.index_id) "+
                       "  INNER JOIN sys.objects o ON (i.object_id=o.object_id) "+
                       "  INNER JOIN sys.columns c ON (m.object_id=c.object_id AND m.column_id=c.column_id) "+
                       "  INNER JOIN sys.schemas s ON (o.schema_id=s.schema_id) " +
                       "  INNER JOIN sys.key_constraints k ON (m.object_id=k.parent_object_id AND m.index_id=k.unique_index_id) " +
                       "WHERE k.type IN ('PK','UQ') " +
                       buildSchemaCondition("s.name") +
                       buildTableCondition("o.name") +
                       buildSystemObjectsCondition("o.is_ms_shipped", "<>", "1");
        try {
            stmt = prepareStatement(conn, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            while (rs.next())
            {
                String schemaName = rs.getString(1);
                String tableName = rs.getString(2);
                String constraint_name = rs.getString(3);
                String columnName = rs.getString(4);
                // index_column_id gives the column's place within the key, counting from 1.
                short position = rs.getShort(5);
                String type_desc = rs.getString(6);

                KeyColumn column = new KeyColumn(null, schemaName, tableName, constraint_name, columnName);
                column.setPosition(position);
                column.setPrimary(type_desc.equals("PK"));
                // Under the WHERE clause the type is PK or UQ, so every column added here is
                // unique and PK columns are also primary.
                column.setUnique(type_desc.equals("PK") || type_desc.equals("UQ"));
                addCandidateKeyColumn(column);
            }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }
	}

	/**
	 * Loads foreign keys one column pair per row. Each row yields a referenced key column, a
	 * referencing key column and an Association between them carrying the delete and update rules
	 * and the disabled flag.
	 */
	protected void loadForeignKeyColumns(Connection conn, Collection<Schema> schemas) throws MIRException {
        Statement stmt = null;
        ResultSet rs = null;

        // The referenced side is found through sys.key_constraints on the same index the foreign
        // key references, so pk.name is the name of the referenced PK or UQ constraint. Because
        // that join is inner, a foreign key referencing an index without such a constraint yields
        // no rows. Filters apply to the referencing table (fs, fo).
        String query = "SELECT ps.name, po.name, pk.name, pc.name, "+
                       "  fs.name, fo.name, fk.name, fc.name, "+
                       "  m.constraint_column_id, fk.delete_referential_action_desc, fk.update_referential_action_desc, "+
                       "  fk.is_disabled "+
                       "FROM sys.foreign_key_columns m "+
                       "INNER JOIN sys.foreign_keys fk ON (fk.object_id=m.constraint_object_id) "+
                       "  INNER JOIN sys.objects fo ON (fo.object_id=fk.parent_object_id) "+
                       "  INNER JOIN sys.schemas fs ON (fs.schema_id=fo.schema_id) "+
                       "  INNER JOIN sys.columns fc ON (fc.object_id=m.parent_object_id AND fc.column_id=m.parent_column_id) "+
                       "  INNER JOIN sys.key_constraints pk ON (pk.parent_object_id=m.referenced_object_id AND pk.unique_index_id=fk.key_index_id) "+
                       "  INNER JOIN sys.objects po ON (po.object_id=pk.parent_object_id) "+
                       "  INNER JOIN sys.schemas ps ON (ps.schema_id=po.schema_id) "+
                       "  INNER JOIN sys.columns pc ON (pc.object_id=m.referenced_object_id AND pc.column_id=m.referenced_column_id) "+
                       "WHERE fk.type = 'F' " +
                       buildSchemaCondition("fs.name") +
                       buildTableCondition("fo.name") +
                       buildSystemObjectsCondition("fo.is_ms_shipped", "<>", "1");
        try {
            stmt = prepareStatement(conn, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            while (rs.next())
            {
                String pk_schema = rs.getString(1);
                String pk_table = rs.getString(2);
                String pk_name = rs.getString(3);
                String pk_column = rs.getString(4);

                String fk_schema = rs.getString(5);
                String fk_table = rs.getString(6);
                String fk_name = rs.getString(7);
                String fk_column = rs.getString(8);

                // constraint_column_id orders the columns of a multi-column foreign key.
                short position = rs.getShort(9);
                String delete_action = rs.getString(10);
                String update_action = rs.getString(11);

                boolean is_disabled = rs.getInt(12) == 1;

                KeyColumn pk = new KeyColumn(null, pk_schema, pk_table, pk_name, pk_column);
                KeyColumn fk = new KeyColumn(null, fk_schema, fk_table, fk_name, fk_column);
                // Only the referencing side gets the position.
                fk.setPosition(position);
                Association assoc = new Association(pk, fk);
                // CASCADE maps to CASCADE and NO_ACTION to NONE; other actions such as SET_NULL or
                // SET_DEFAULT map to UNSPECIFIED. The update rule below uses the same mapping.
                if (delete_action.equals("CASCADE"))
                    assoc.setDeleteRule(Association.RuleType.CASCADE);
                else if (delete_action.equals("NO_ACTION"))
                    assoc.setDeleteRule(Association.RuleType.NONE);
                else
                    assoc.setDeleteRule(Association.RuleType.UNSPECIFIED);
                if (update_action.equals("CASCADE"))
                    assoc.setUpdateRule(Association.RuleType.CASCADE);
                else if (update_action.equals("NO_ACTION"))
                    assoc.setUpdateRule(Association.RuleType.NONE);
                else
                    assoc.setUpdateRule(Association.RuleType.UNSPECIFIED);

                assoc.setDisabled(is_disabled);

                addForeignKeyColumn(assoc);
            }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }
	}

	/**
	 * Loads every index column of the filtered tables and views, one IndexMember per row,
	 * including indexes that back key constraints.
	 */
	protected void loadIndexMembers(Connection conn, Collection<Schema> schemas) throws MIRException {
        Statement stmt = null;
        ResultSet rs = null;

        // WHERE 1=1 gives the appended filter conditions a predicate to follow, as the type
        // filters do in the other queries.
        String query = "SELECT i.name, i.type_desc, i.is_unique, s.name, o.name, c.name, m.index_column_id, m.is_descending_key, i.is_disabled "+
                       "FROM sys.index_columns m "+
                       "INNER JOIN sys.indexes i ON (m.object_id=i.object_id AND m.index_id=i.index_id) "+
                       " INNER JOIN sys.objects o ON (i.object_id=o.object_id) "+
                       "  INNER JOIN sys.columns c ON (m.object_id=c.object_id AND m.column_id=c.column_id) "+
                       "  INNER JOIN sys.schemas s ON (o.schema_id=s.schema_id) " +
                       "WHERE 1=1 " +
                       buildSchemaCondition("s.name") +
                       buildTableCondition("o.name") +
                       buildSystemObjectsCondition("o.is_ms_shipped", "<>", "1");
        try {
            stmt = prepareStatement(conn, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            while (rs.next())
            {
                String index_name = rs.getString(1);
                String index_type_desc = rs.getString(2);
                boolean unique = rs.getInt(3) == 1;

                String schemaName = rs.getString(4);
                String tableName = rs.getString(5);
                String columnName = rs.getString(6);
                short position = rs.getShort(7);
                // is_descending_key 0 means the column is sorted ascending.
                boolean is_ascending = rs.getInt(8) == 0;
                boolean is_disabled = rs.getInt(9) == 1;

                IndexMember member = new IndexMember(null, schemaName, tableName, index_name, columnName);
                member.setPosition(position);
                member.setUnique(unique);
                // Only the CLUSTERED type counts as clustered; NONCLUSTERED and any other index
                // types do not.
                member.setClustered(index_type_desc.equals("CLUSTERED"));
                member.setAscending(is_ascending);
                member.setDisabled(is_disabled);

                addIndexMember(member);
            }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }
	}

	/***********************************************************************
	 * Stored procedures import
	 */
	private static final String SUPPORTED_PROCEDURES_TYPES = "'TF', 'P', 'FN', 'IF'";

	/**
	 * Loads stored procedures and functions of types TF, P, FN and IF, as listed in
	 * SUPPORTED_PROCEDURES_TYPES. Objects marked with the microsoft_database_tools_support
	 * extended property are left out, and the inner join to sql_modules keeps only objects that
	 * have a module row.
	 */
	protected void loadProcedures(Connection conn, Collection<Schema> schemas) throws MIRException
	{
        Statement stmt = null;
        ResultSet rs = null;

        // The description is read by a correlated subquery, so objects without one get a null
        // comment; column 3 is selected but not read.
        String query = "SELECT s.name, o.name, o.type_desc, "+
                       "(SELECT CAST(p.value AS NVARCHAR(MAX)) " +
                       "\tFROM sys.extended_properties p " +
                       "\tWHERE p.name='MS_Description' AND " +
                       "\t\t  p.major_id=o.object_id AND " +
                       "\t\t  p.minor_id=0 AND class=1), o.type, "+
                       "m.uses_quoted_identifier "+
                       "FROM sys.objects o INNER JOIN sys.schemas s ON (o.schema_id=s.schema_id) INNER JOIN sys.sql_modules m ON (o.object_id=m.object_id) WHERE " +
                       "\to.name IS NOT NULL " +
                       "\tAND o.type IN (" + SUPPORTED_PROCEDURES_TYPES + ") " +
                       buildSchemaCondition("s.name")+
                       buildSystemObjectsCondition("o.is_ms_shipped", "<>", "1") +
                       "\tAND NOT EXISTS (" +
                       "\t\tSELECT * FROM sys.extended_properties p " +
                       "\t\tWHERE p.major_id=o.object_id " +
                       "\t\t  AND p.minor_id=0 AND class=1 " +
                       "\t\t  AND p.name='microsoft_database_tools_support')";
        // The procedure name filter is appended last, so its parameters are bound after the schema
        // parameters.
        query += options.getProceduresFilter("o.name");
        try {
            stmt = prepareStatement(conn, query, options.getSchemasFilterParameters(), options.getProceduresFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            while (rs.next())
            {
                String schemaName = rs.getString(1);
                String procedureName = rs.getString(2);
                String comment = rs.getString(4);
                String parsedType = rs.getString(5);
                boolean quotedIdentifier = rs.getInt(6) == 1;

                // The type code becomes FUNCTION or PROCEDURE through parseProcedureType.
                Procedure procedure = new Procedure(null, schemaName, null, procedureName, parseProcedureType(parsedType));
                procedure.setComment(comment);
                procedure.setQuotedIdentifier(quotedIdentifier);
                addProcedure(procedure);
            }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }
	}

    /**
     * Maps a sys.objects type code to a language type. Codes are trimmed first because the column
     * is char(2) and a one-letter code arrives padded, e.g. "P " becomes P and yields PROCEDURE.
     * TF, FN and IF yield FUNCTION. Any other code is logged and the empty string is returned.
     */
    private  String parseProcedureType(String parsedType){

        String langType = "";
        switch (parsedType.trim()){
            case "TF":
            case "FN":
            case "IF":{
                langType = "FUNCTION";
                break;
            }
            case "P":{
                langType = "PROCEDURE";
                break;
            }
            default:{
                BLIB.DBG_DEBUG.log("The procedure type '" + parsedType + "' doens't supported (parseProcedureType)");
            }
        }
        return langType;
    }

	/**
	 * Loads triggers attached to an object, with one row per trigger event, so a trigger firing on
	 * both INSERT and UPDATE is added twice, once per event type. The parent object's schema and
	 * name are joined in, which drops triggers whose parent_id matches no object.
	 */
	protected void loadTriggers(Connection conn, Collection<Schema> schemaList) throws MIRException
	{
        Statement stmt = null;
        ResultSet rs = null;

        String query = "SELECT s.name, o.name, t.is_instead_of_trigger," +
                       "\te.is_first, e.is_last, e.type, e.type_desc, " +
                       "\tps.name, p.name, p.type_desc AS OwnerType, " +
                       "\tt.is_disabled " +
                       "FROM sys.objects o" +
                       "\tINNER JOIN sys.schemas s ON (o.schema_id = s.schema_id)" +
                       "\tINNER JOIN sys.triggers t ON (o.object_id = t.object_id)" +
                       "\tINNER JOIN sys.trigger_events e ON (o.object_id = e.object_id)" +
                       "\tINNER JOIN sys.objects p  ON(t.parent_id = p.object_id)" +
                       "\tINNER JOIN sys.schemas ps ON (p.schema_id = ps.schema_id)" +
                       " WHERE 1=1 " +
                       buildSchemaCondition("s.name") +
                       buildSystemObjectsCondition("o.is_ms_shipped", "<>", "1");
        try {
            stmt = prepareStatement(conn, query, options.getSchemasFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            while (rs.next())
            {
                String schemaName = rs.getString(1);
                String name = rs.getString(2);
                int arg_is_instead_of_trigger = rs.getInt(3);
                int arg_e_is_first = rs.getInt(4);
                int arg_e_is_last = rs.getInt(5);
                byte type = (byte)rs.getInt(6);
                String type_desc = rs.getString(7);

                String parentSchemaName = rs.getString(8);
                String parentName = rs.getString(9);
                String ownerType = rs.getString(10);

                boolean is_disabled = rs.getInt(11) == 1;

                // Action order is 2 for INSTEAD OF triggers, 0 for triggers set to fire first, 1
                // for those set last and 1 by default. For example an AFTER trigger marked first
                // gets 0, while an INSTEAD OF trigger gets 2 whatever its first and last flags.
                int action_order = 1;
                if (arg_is_instead_of_trigger == 1)
                    action_order = 2;
                else if (arg_e_is_first == 1)
                    action_order = 0;
                else if (arg_e_is_last == 1)
                    action_order = 1;

                Trigger.TriggerEventType triggerType = Trigger.TriggerEventType.UNDEFINED;

				// Event type 1 is INSERT, 2 UPDATE and 3 DELETE; any other code stays UNDEFINED.
				switch(type) {
					case 1:
						triggerType = Trigger.TriggerEventType.INSERT;
						break;
					case 2:
						triggerType = Trigger.TriggerEventType.UPDATE;
						break;
					case 3:
						triggerType = Trigger.TriggerEventType.DELETE;
						break;
				}

                // Any parent type other than VIEW is treated as a table.
                Trigger.TriggerOwnerType ownerTypeInfo = Trigger.TriggerOwnerType.TABLE;
                if (ownerType.equalsIgnoreCase("VIEW"))
                    ownerTypeInfo = Trigger.TriggerOwnerType.VIEW;

				Trigger trigger = new Trigger(null, schemaName, name, ownerTypeInfo, null, parentSchemaName, parentName, (byte)action_order, triggerType);
                // The event description, such as INSERT, is stored as the trigger comment.
                trigger.setComment(type_desc);
                trigger.setDisabled(is_disabled);
				addTrigger(trigger);
			}
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }
	}

    /**
     * Loads parameters of the same procedures and functions as loadProcedures, using the same type
     * filter, tools-support exclusion and procedure name filter, so the arguments line up with the
     * procedures added there.
     */
    protected void loadArguments(Connection conn, Collection<Schema> schemas) throws MIRException
	{
        Statement stmt = null;
        ResultSet rs = null;

        // Size is precision when nonzero, else max_length, e.g. int gives 10 and varchar(20) gives
        // 20; unlike loadFeatures, nvarchar lengths are not halved here.
        String query = "SELECT s.name, o.name, p.name, t.name, "+
                       "\tCASE when p.precision = 0 THEN p.max_length ELSE p.precision END, "+
                       "\tp.scale, p.parameter_id, "+
                       "\tCAST(p.default_value AS NVARCHAR(MAX)), "+
                       "\tp.is_output FROM sys.parameters p "+
                       "\tINNER JOIN sys.objects o ON (p.object_id=o.object_id) "+
                       "\tINNER JOIN sys.schemas s ON (o.schema_id=s.schema_id) "+
                       "\tINNER JOIN sys.types t ON (p.user_type_id=t.user_type_id) WHERE  " +
                       " o.type IN (" + SUPPORTED_PROCEDURES_TYPES + ") " +
                       buildSchemaCondition("s.name") +
                       buildSystemObjectsCondition("o.is_ms_shipped", "<>", "1") +
                       "  AND NOT EXISTS (" +
                       "\t\tSELECT * FROM sys.extended_properties p " +
                       "\t\tWHERE p.major_id=o.object_id " +
                       "\t\tAND p.minor_id=0 AND class=1 " +
                       "\t\tAND p.name='microsoft_database_tools_support')";

        // Appended after the schema condition so the parameters bind schema first, then procedure
        // names.
        query += options.getProceduresFilter("o.name");
        try {
            stmt = prepareStatement(conn, query, options.getSchemasFilterParameters(), options.getProceduresFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            while (rs.next())
            {
                String schemaName = rs.getString(1);
                String procedureName = rs.getString(2);
                String name = rs.getString(3);
                String type = rs.getString(4);
                int size = rs.getInt(5);
                int scale = rs.getInt(6);
                int position = rs.getInt(7);
                String defValue = rs.getString(8);
                String kind = rs.getString(9);

                // name is the parameter name as SQL Server stores it, with its @ prefix; the
                // canonical form follows isCaseSensitive.
                Argument argument = new Argument(null, schemaName, null, procedureName, name, getNameCanonicalForm(name));
                argument.setTypeName(type);
                argument.setTypeDisplayName(type);
                argument.setSize(size);
                argument.setScale(scale);
                // parameter_id, which is 0 for a function's return value.
                argument.setPosition(position);
                argument.setDefaultValue(defValue);
                // Output rows become OUT, except an output row with an empty name, which is a
                // function's return value and becomes RESULT; all other rows are IN.
                if(kind.equalsIgnoreCase("1"))
                {
                    if(name.isEmpty())
                        argument.setKind(Argument.ArgumentType.RESULT);
                    else
                        argument.setKind(Argument.ArgumentType.OUT);
                }
                else
                    argument.setKind(Argument.ArgumentType.IN);
                addArgument(argument);
            }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }
	}

	/********************************************************
	 * Database objects
	 */
    protected void loadSynonyms(Connection conn, Collection<Schema> schemas) throws MIRException
	{
        // Loads synonyms of the filtered schemas and splits each base object name into catalog,
        // schema and object parts.
        Statement stmt = null;
        ResultSet rs = null;

        String query = "SELECT s.name, a.name, a.base_object_name FROM sys.synonyms a INNER JOIN sys.schemas s ON (a.schema_id=s.schema_id) WHERE 1=1 " +
                       buildSchemaCondition("s.name");
        try {
            stmt = prepareStatement(conn, query, options.getSchemasFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            while (rs.next())
            {
                String schemaName = rs.getString(1);
                String synonymName = rs.getString(2);
                String fullObjectName = rs.getString(3);
                String catalog = null;
                String schema = null;
                String table = null;

                // CatalogQualifier parses the stored base object name, with the synonym's own
                // schema given alongside it. When it reports an invalid state the target parts
                // stay null and the synonym is still added.
                CatalogQualifier qualifier = new CatalogQualifier(fullObjectName, schemaName);
                if (qualifier.hasValidState())
                {
                    catalog = qualifier.getCatalog();
                    schema = qualifier.getSchema();
                    table = qualifier.getTable();
                }
                addSynonym(new Synonym(null, schemaName, synonymName, catalog, schema, table));
            }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }
	}

    /**
     * Loads SQL definitions from sys.sql_modules. Views and triggers are always included;
     * procedures and functions only when the import-stored-procedures-code option is on. The
     * parent object is left-joined, so owner and parent are null for objects without one, such as
     * views.
     */
    protected void loadSqlTexts(Connection conn, Collection<Schema> schemas) throws MIRException
	{
        Statement stmt = null;
        ResultSet rs = null;

        String query = "SELECT s.name, o.name, o.type_desc, t.definition, " +
                       "\tps.name, p.name " +
                       "FROM sys.sql_modules t " +
                       "\tINNER JOIN sys.objects o ON (t.object_id=o.object_id) " +
                       "\tINNER JOIN sys.schemas s ON (o.schema_id=s.schema_id) " +
                       "\tLEFT OUTER JOIN sys.objects p ON (o.parent_object_id=p.object_id) " +
                       "\tLEFT OUTER JOIN sys.schemas ps ON (p.schema_id=ps.schema_id) " +
                       "WHERE o.type IN ('V', " + (options.isImportStoredProceduresCode() ? "'TF', 'P', 'FN', 'IF', " : "") + "'TR')" +
                       buildSchemaCondition("s.name") +
                       buildSystemObjectsCondition("o.is_ms_shipped", "<>", "1");

        try {
            stmt = prepareStatement(conn, query, options.getSchemasFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();

            while (rs.next()) {
                String schemaName = rs.getString(1);
                String objectName = rs.getString(2);
                String objectTypeDesc = rs.getString(3);
                String sqlText = rs.getString(4);
                String ownerName = rs.getString(5);
                String parentName = rs.getString(6);

                SqlText text = new SqlText(null, schemaName, objectName, ownerName, parentName);

                // The four procedure and function type descriptions map to PROCEDURE, SQL_TRIGGER
                // to TRIGGER, and anything else, which under the type filter means a view, to
                // VIEW.
                if (objectTypeDesc.equals("SQL_STORED_PROCEDURE") ||
					objectTypeDesc.equals("SQL_TABLE_VALUED_FUNCTION") ||
					objectTypeDesc.equals("SQL_INLINE_TABLE_VALUED_FUNCTION") ||
					objectTypeDesc.equals("SQL_SCALAR_FUNCTION"))
                    text.setObjectType(SqlText.ObjectType.PROCEDURE);
                else if (objectTypeDesc.equals("SQL_TRIGGER"))
                    text.setObjectType(SqlText.ObjectType.TRIGGER);
                else
                    text.setObjectType(SqlText.ObjectType.VIEW);
                text.setSqlText(sqlText);

                addSqlText(text);
            }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }
    }

	/**
	 * Database creation and modification time
	 */
	protected void loadTimeProperties(Connection conn, Collection<Schema> schemas) throws MIRException
	{
        // Both dates start from the default so they keep a value when a query returns no row.
        creationDate = getDefaultDate();
        modificationDate = getDefaultDate();
		Statement stmt = null;
        ResultSet rs = null;

		String query = "";
		try {
			query = "SELECT create_date FROM sys.databases WHERE name=?";

			PreparedStatement pstmt = conn.prepareStatement(query);
			stmt = pstmt;
			// conn.getCatalog() gives the connection's current database, whose creation date is
			// read.
			pstmt.setString(1, conn.getCatalog());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                creationDate = new MIRDate(rs.getDate(1));
            }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }

		// The modification date is the latest modify_date of any object, system objects included,
		// in the filtered schemas.
		query = "SELECT MAX(o.modify_date) FROM sys.all_objects o INNER JOIN sys.schemas s ON o.schema_id = s.schema_id WHERE 1=1" +
                buildSchemaCondition("s.name");
		try {
			stmt = prepareStatement(conn, query, options.getSchemasFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            while (rs.next())
                modificationDate = new MIRDate(rs.getDate(1));
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }
	}

    /**
     * Loads sequences of the filtered schemas together with their numeric settings.
     */
    protected void loadSequences(Connection conn, Collection<Schema> schemas) throws MIRException
    {
        Statement stmt = null;
        ResultSet rs = null;

        // Start, increment, minimum and maximum are converted to varchar(50) so they are read as
        // text whatever the sequence's numeric type. The type join uses system_type_id limited to
        // built-in types, giving the base type name.
        String query = "SELECT s.name, q.name, " +
	                   "\tCONVERT(varchar(50), q.start_value), " +
	                   "\tCONVERT(varchar(50), q.increment), " +
	                   "\tCONVERT(varchar(50), q.minimum_value), " +
	                   "\tCONVERT(varchar(50), q.maximum_value), " +
	                   "\tq.is_cycling, q.is_cached, q.cache_size, " +
	                   "\tq.precision, q.scale, t.name " +
                    "FROM sys.sequences q " +
	                   "\tINNER JOIN sys.schemas s ON (q.schema_id = s.schema_id) " +
	                   "\tINNER JOIN sys.types t ON (q.system_type_id = t.system_type_id AND t.is_user_defined=0) " +
                    "WHERE 1=1 " +
                    buildSchemaCondition("s.name") +
                    buildSystemObjectsCondition("q.is_ms_shipped", "<>", "1");

        try {
            stmt = prepareStatement(conn, query, options.getSchemasFilterParameters());
            rs = ((PreparedStatement) stmt).executeQuery();
            while (rs.next())
                {
	                String schemaName = rs.getString(1);
	                String name = rs.getString(2);
	                String startValue = rs.getString(3);
	                String increment = rs.getString(4);
	                String minValue = rs.getString(5);
	                String maxValue = rs.getString(6);
	                boolean isCycling = rs.getBoolean(7);
	                // The cache size is read only when the sequence is cached; otherwise the cache
	                // option is null.
	                String cacheValue = null;
	                if(rs.getBoolean(8))
		                {
			                cacheValue = String.valueOf(rs.getInt(9));
		                }
	                int precision = rs.getInt(10);
	                int scale = rs.getInt(11);
	                String typeName = rs.getString(12);

	                Sequence sequence = new Sequence(null, schemaName, name, startValue, increment);
	                // The comment is set to empty rather than read from the database.
	                sequence.setComment("");
	                sequence.setTypeName(typeName);
	                sequence.setTypeDisplayName(typeName);
	                sequence.setSize(precision);
	                sequence.setScale(scale);
	                sequence.setMinValue(minValue);
	                sequence.setMaxValue(maxValue);
	                sequence.setCycleOption(isCycling);
	                sequence.setCacheOption(cacheValue);

	                addSequence(sequence);
                }
        }
        catch (SQLException ex) {
            throw prepareLoadDbObjectsException(query, ex);
        }
        finally {
            close(rs);
            close(stmt);
        }
    }

	/**
	 * Returns normalized (canonical) name of database object according to database vendors case-sensitivity policy.
	 *
	 * @param name name to get canonical form from.
	 * @return the canonical form of name passed.
	 */
	@Override
	protected String getNameCanonicalForm(String name) {
		// Case-insensitive databases compare names without case, so the name is upper-cased:
		// OrderId and ORDERID both give ORDERID.
		if (isCaseSensitive)
			return name;
		return name.toUpperCase();
	}

	/**
	 * Returns the datatype mapping code.
	 *
	 * @return the datatype mapping code.
	 */
	protected String getDatatypeMappingCode() {
		return "MICROSOFT SQL SERVER";
	}

    protected JdbcDriverInfo getJdbcDriverInfo() {
        // Created on the first call and reused afterwards.
        if (driverInfo==null) {
            driverInfo = new JdbcDriverInfo("Microsoft JDBC Driver 4.2 for SQL Server", 4, 2, 4, 1);
        }

        return driverInfo;
    }

    public String buildQueryTableName(String schemaName, String tableName) {
	    // Bracket-quoted two-part name, e.g. schema dbo and table Orders give [dbo].[Orders].
	    return String.format("[%s].[%s]", schemaName, tableName);
    }

	public String buildQueryColumnName(String schemaName, String tableName, String columnName) {
        // Only the column name is used: Amount gives [Amount], with schema and table ignored.
        return String.format("[%s]", columnName);
    }

    protected int getCaseSensitive() {
	    // 1 for case-sensitive, 0 otherwise, from the flag set in loadProperties.
	    return isCaseSensitive ? 1 : 0;
    }
}
