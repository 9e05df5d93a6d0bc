/*
 * Reads Oracle dictionary views (sys.dba_*, all_users, all_arguments, V$INSTANCE, v$database) over
 * JDBC and turns their rows into the importer's model objects, such as schemas, classifiers,
 * features, keys, indexes, procedures, arguments, synonyms, SQL texts, triggers and sequences.
 * Most load method builds one SQL string by joining fixed text with filter fragments from the
 * options, runs it as a prepared statement, maps each row to an object, passes it to the inherited
 * add method, and closes result set and statement in finally. The parameter lists given to
 * prepareStatement follow the order in which filter fragments appear in that SQL. Shared state is
 * the static PREDEFINED_SCHEMAS set, the static metadataTables array and the bigViews list.
 * Several queries choose columns or views by the major version.
 */
package MITI.bridges.jdbc4.Import.database.oracle;

import MITI.MIRException;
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
import MITI.messages.MIRJdbcOracle.MBI_JDBCORCL;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Represents the import bridge for Oracle database
 */
public class OracleDatabaseImporter extends DatabaseImporter {
    /**
     * Fixed serialization version identifier; changing it makes instances serialized under the old
     * value unreadable by Java serialization.
     */
    private static final long serialVersionUID = -8296177916785967957L;
    // the names of metadata tables used in queries
    transient static String metadataTables[] = {"V$INSTANCE", "all_users", "dba_objects", "dba_tab_comments"
            , "dba_external_locations", "dba_directories", "dba_mviews", "v$database"
            , "dba_clu_columns", "dba_tab_columns", "dba_col_comments", "dba_constraints", "dba_cons_columns"
            , "dba_indexes", "dba_ind_columns", "dba_procedures", "dba_synonyms", "dba_views", "dba_source"
            , "dba_triggers", "dba_dependencies", "dba_sequences", "dba_type_attrs", ""};

    /**
     * Creates a new Oracle importer with the built options
     *
     * @param options the built options
     * @throws MIRException if an error occurs
     */
    public OracleDatabaseImporter(ImportOptions options) throws MIRException {
        // The base constructor must run first; it stores the options that every query below reads
        // through the inherited options field.
        super(options);
        // The same "ORACLE" code is also returned by getDatatypeMappingCode.
        setDbType("ORACLE");
        // indicate support for operations overloading
        supportsOperationsOverloading = true;
    }

    /**
     * Sets the list of metadata tables required by the import.
     * The last entry depends on the database version.
     */
    @Override
    protected void setMetadataTables() {
        // the last extra table depends from database version
        metadataTables[metadataTables.length - 1] = getMajorVersion() >= 11 ? "dba_arguments" : "all_arguments";
        // set them
        setMetadataTables(metadataTables);
    }

    /**
     * Fills domainName, hostName and dbName from one row of V$INSTANCE, with the database name
     * taken from a scalar subquery on V$DATABASE. If several rows came back, the last one would
     * win; with no rows the three fields keep whatever values they already had.
     */
    protected void loadProperties(Connection conn) throws MIRException {
        Statement s = null;
        ResultSet rs = null;
        // SYS_CONTEXT('USERENV','DB_DOMAIN') returns the session's database domain, which may be
        // null when no domain is set.
        String sql = "SELECT SYS_CONTEXT('USERENV','DB_DOMAIN'), HOST_NAME, (SELECT NAME FROM V$DATABASE) as DB_NAME" +
                ", INSTANCE_NAME FROM V$INSTANCE";
        try {
            // Resets the description before the query, so a failed query still leaves it empty
            // rather than carrying an earlier value.
            dbDescription = "";
            s = this.createStatement(conn);
            rs = s.executeQuery(sql);
            // Each column is read by position, so the select list order must not change without
            // updating these indexes.
            while (rs.next()) {
                domainName = rs.getString(1);
                hostName = rs.getString(2);
                dbName = rs.getString(3);
            }
        } catch (SQLException e) {
            // Oracle error 942 means the table or view does not exist or cannot be seen by this
            // user. That usually points to missing privileges on V$ views, so a hint is logged;
            // the exception is thrown either way.
            if (e.getErrorCode() == 942)
                BLIB.DBG_DEBUG.log("Please check user permissions to access Oracle metadata");
            // Wraps the SQLException together with the failing SQL text into an MIRException, so
            // callers see which query broke.
            throw prepareLoadDbObjectsException(sql, e);
        } finally {
            // The result set is closed before its statement; both closes run on success and on
            // failure.
            close(rs);
            close(s);
        }
    }

    /**
     * Empty override: this importer loads no catalog objects.
     */
    @Override
    protected void loadCatalogs(Connection catalog) throws MIRException {
    }

    /**
     * Case-insensitive ordering makes contains("sys") match "SYS". The static block that fills
     * this set must stay below this declaration, because it reads the field. The set is used both
     * to exclude these schemas from queries and to flag them as system schemas.
     */
    private final static TreeSet<String> PREDEFINED_SCHEMAS = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Returns a NOT IN condition on aliasTable.aliasColumn over every name in PREDEFINED_SCHEMAS,
     * but only when the user gave no schema filter for that column. With an explicit filter it
     * returns an empty string, so a user can still import one of the predefined schemas by naming
     * it.
     */
    private String buildOracleSystemObjectsCondition(String aliasTable, String aliasColumn) {
        // The filter is looked up by the bare column name, for example "owner", not by the
        // qualified "o.owner".
        if (options.getSchemasFilter(aliasColumn).isEmpty()) {
            String allValues = getCommaSeparatedList(PREDEFINED_SCHEMAS);
            // The list is inlined as literal text, not as bind parameters, so no parameter list is
            // passed for this fragment in any prepareStatement call below.
            return buildSystemObjectsCondition(aliasTable + "." + aliasColumn
                    , " NOT IN ", "(" + allValues + ")");
        }
        // An empty fragment leaves the WHERE clause unchanged.
        return "";
    }

    /**
     * @inheritdoc
     */
    protected void loadSchemas(Connection conn) throws MIRException {
        // Lists users from sys.all_users as schemas, filtered by the schema filter or, without
        // one, stripped of predefined schemas.
        Statement s = null;
        ResultSet rs = null;
        // The constant 1=1 gives the WHERE clause a first term, so the appended fragments can be
        // joined after it. The created column is selected but not read.
        String sql = "SELECT u.username, u.created  FROM sys.all_users u WHERE 1=1 "
                + buildSchemaCondition("u.username")
                + buildOracleSystemObjectsCondition("u", "userName");
        try {
            // Only the schema filter values are bound; the predefined-schema list is inlined text.
            s = prepareStatement(conn, sql, options.getSchemasFilterParameters());
            // The statement returned by prepareStatement is a PreparedStatement, so it must be
            // cast to run the bound query.
            rs = ((PreparedStatement) s).executeQuery();
            while (rs.next()) {
                String name = rs.getString(1);
                // The first argument is null, so the schema is registered without a catalog.
                Schema schema = new Schema(null, name);
                // This can only be true when a schema filter was given, because without one these
                // names are already removed by the NOT IN condition. For example, a filter naming
                // SYS imports SYS flagged as system.
                if (PREDEFINED_SCHEMAS.contains(name))
                    schema.setSystem(true);
                // add the schema to the list
                addSchema(schema);
            }
        } catch (SQLException e) {
            throw prepareLoadDbObjectsException(sql, e);
        } finally {
            close(rs);
            close(s);
        }
    }

    /**
     * @inheritdoc
     */
    protected void loadClassifiers(Connection conn, Collection<Schema> schemas) throws MIRException {
        // Loads tables, views, object types and materialized views, plus package bodies when
        // stored procedure import is on, as classifiers.
        Statement s = null;
        ResultSet rs = null;
        // Taken straight from the options rather than through buildTableCondition, so this first
        // branch has no BIN$ exclusion.
        String tableFilter = options.getTableFilter("o.object_name");
        // Wraps the filter so object types pass whatever the table filter says: a fragment of the
        // form "AND X" becomes " AND ( X OR o.object_type='TYPE' ) ". Types must be present
        // because their attributes are loaded as features. replaceFirst takes a regex, but "AND "
        // has no special characters.
        if (!tableFilter.isEmpty())
            tableFilter = " " + tableFilter.replaceFirst("AND ", "AND ( ") + " OR o.object_type='TYPE' ) ";
        // UNION of up to three branches. Tables, views and types get RowOrder 0 and exclude tables
        // that serve as a materialized view's container. Materialized views get RowOrder 1 and
        // their container table name as PhysicalName. Package bodies, when enabled, get RowOrder
        // 0. ORDER BY 9 sorts by RowOrder, so materialized views are added after every other
        // classifier. secondary='N' drops secondary objects.
        String sql =
                "SELECT o.owner, o.object_name, o.object_type, o.status, r.comments, e.directory_name, d.directory_path, e.location, 0 AS RowOrder"
                        + ", o.object_id, null AS PhysicalName"
                        + "    FROM sys.dba_objects o"
                        + "      LEFT OUTER JOIN sys.dba_tab_comments r ON (r.owner=o.owner AND r.table_name=o.object_name)"
                        + "      LEFT OUTER JOIN sys.dba_external_locations e ON (o.owner=e.owner AND o.object_name=e.table_name)"
                        + "      LEFT OUTER JOIN sys.dba_directories d ON(e.directory_owner=d.owner AND e.directory_name=d.directory_name)"
                        + "   WHERE o.object_type IN ('TABLE', 'VIEW', 'TYPE') "
                        + buildSchemaCondition("o.owner")
                        + "      AND o.secondary='N'"
                        + "      AND NOT EXISTS (SELECT * FROM sys.dba_mviews m WHERE m.owner=o.owner AND m.container_name=o.object_name AND o.object_type='TABLE')"
                        + tableFilter
                        + buildOracleSystemObjectsCondition("o", "owner")
                        + " UNION SELECT o.owner, o.object_name, o.object_type, o.status, r.comments, e.directory_name, d.directory_path, e.location, 1 AS RowOrder"
                        + ", o.object_id, m.container_name AS PhysicalName"
                        + "    FROM sys.dba_objects o"
                        + "      LEFT OUTER JOIN sys.dba_tab_comments r ON (r.owner=o.owner AND r.table_name=o.object_name)"
                        + "      LEFT OUTER JOIN sys.dba_external_locations e ON (o.owner=e.owner AND o.object_name=e.table_name)"
                        + "      LEFT OUTER JOIN sys.dba_directories d ON(e.directory_owner=d.owner AND e.directory_name=d.directory_name)"
                        + "      LEFT OUTER JOIN sys.dba_mviews m ON (o.owner=m.owner AND o.object_name=m.mview_name)"
                        + "   WHERE o.object_type IN ('MATERIALIZED VIEW') "
                        + buildSchemaCondition("o.owner")
                        + "      AND o.secondary='N'"
                        + buildTableCondition("o.object_name")
                        + buildOracleSystemObjectsCondition("o", "owner")
                        + (options.isImportStoredProcedures()
                        ? " UNION SELECT o.owner, o.object_name, o.object_type, o.status, r.comments, e.directory_name, d.directory_path, e.location, 0 AS RowOrder"
                        + ", o.object_id, null AS PhysicalName"
                        + "    FROM sys.dba_objects o"
                        + "      LEFT OUTER JOIN sys.dba_tab_comments r ON (r.owner=o.owner AND r.table_name=o.object_name)"
                        + "      LEFT OUTER JOIN sys.dba_external_locations e ON (o.owner=e.owner AND o.object_name=e.table_name)"
                        + "      LEFT OUTER JOIN sys.dba_directories d ON(e.directory_owner=d.owner AND e.directory_name=d.directory_name)"
                        + "   WHERE o.object_type IN ('PACKAGE BODY') "
                        + buildSchemaCondition("o.owner")
                        + buildOracleSystemObjectsCondition("o", "owner")
                        + "      AND o.secondary='N'"
                        + "      AND NOT EXISTS (SELECT * FROM sys.dba_mviews m WHERE m.owner=o.owner AND m.container_name=o.object_name AND o.object_type='TABLE')"
                        : "")
                        + " ORDER BY 9";
        try {
            // Five lists that match the placeholders in SQL order: schema and table for the first
            // branch, schema and table for the materialized view branch, and schema for the
            // package branch. When that branch is absent, an empty list is passed in its place.
            s = prepareStatement(conn, sql, options.getSchemasFilterParameters(), options.getTableFilterParameters(), options.getSchemasFilterParameters(), options.getTableFilterParameters(), options.isImportStoredProcedures() ? options.getSchemasFilterParameters() : new ArrayList<String>());
            rs = ((PreparedStatement) s).executeQuery();
            while (rs.next()) {
                String owner = rs.getString(1);
                String name = rs.getString(2);
                String type = rs.getString(3);
                String status = rs.getString(4);
                String comment = rs.getString(5);
                String externalOwnerName = rs.getString(6);
                String externalOwnerPath = rs.getString(7);
                String externalName = rs.getString(8);
                // Column 9, RowOrder, exists only for sorting and is skipped.
                String nativeId = rs.getString(10);
                String physicalName = rs.getString(11);
                // Besides the name, the classifier is given its canonical form, computed by the
                // inherited getNameCanonicalForm.
                Classifier classifier = new Classifier(null, owner, name, getNameCanonicalForm(name));
                // Any object type not listed here keeps the classifier's default type.
                if (type.equals("TABLE"))
                    classifier.setType(Classifier.ClassifierType.TABLE);
                else if (type.equals("VIEW"))
                    classifier.setType(Classifier.ClassifierType.VIEW);
                else if (type.equals("MATERIALIZED VIEW"))
                    classifier.setType(Classifier.ClassifierType.MATERIALIZED_VIEW);
                else if (type.equals("PACKAGE BODY"))
                    classifier.setType(Classifier.ClassifierType.PACKAGE);
                else if (type.equals("TYPE"))
                    classifier.setType(Classifier.ClassifierType.TYPE);
                // A matching row in dba_external_locations overrides the type chosen above with
                // EXTERNAL_TABLE, whatever the object type was.
                if (externalName != null) {
                    classifier.setType(Classifier.ClassifierType.EXTERNAL_TABLE);
                    classifier.setExternalOwnerName(externalOwnerName);
                    // The path is null when the directory join found no row; this is logged, and
                    // the null path is still stored.
                    if (externalOwnerPath == null) {
                        BLIB.DBG_DEBUG.log(String.format("Found classifier %s.%s (%s) that references to external file %s without path"
                                , owner, name, type, externalName));
                    }
                    classifier.setExternalOwnerPath(externalOwnerPath);
                    classifier.setExternalName(externalName);
                }
                classifier.setComment(comment);
                classifier.setNativeId(nativeId);
                // Only materialized view rows carry a PhysicalName. It is stored only when the
                // container table is named differently from the view itself.
                if (physicalName != null && !physicalName.equals(name))
                    classifier.setPhysicalName(physicalName);
                // add the classifier to the list
                addClassifier(classifier);
            }
        } catch (SQLException e) {
            throw prepareLoadDbObjectsException(sql, e);
        } finally {
            close(rs);
            close(s);
        }
    }

    /**
     * Database creation date comes from v$database. The modification date is the latest
     * LAST_DDL_TIME among objects of the filtered schemas, or among all objects when no schema
     * filter is set.
     */
    @Override
    protected void loadTimeProperties(Connection conn, Collection<Schema> schemas) throws MIRException {
        Statement s = null;
        ResultSet rs = null;
        // The schema condition sits inside the scalar subquery, which is why its WHERE starts with
        // 1=1.
        String sql = "SELECT created, (SELECT MAX(LAST_DDL_TIME) FROM DBA_OBJECTS WHERE 1=1 "
                + buildSchemaCondition("OWNER")
                + ") as modified FROM v$database";
        try {
            // Only the schema filter appears in this query, so only its values are bound.
            s = prepareStatement(conn, sql, options.getSchemasFilterParameters());
            rs = ((PreparedStatement) s).executeQuery();
            // v$database returns a single row, so each date field is assigned once.
            while (rs.next()) {
                creationDate = new MIRDate(rs.getDate(1));
                modificationDate = new MIRDate(rs.getDate(2));
            }
        } catch (SQLException e) {
            throw prepareLoadDbObjectsException(sql, e);
        } finally {
            close(rs);
            close(s);
        }
    }

    /**
     * Every table condition built by this importer starts with a BIN$ exclusion. Oracle gives
     * dropped tables held in the recycle bin names with that prefix. The user's table filter
     * follows it.
     */
    @Override
    protected String buildTableCondition(String tableNameAnchor) {
        // For anchor "c.table_name" this yields " AND SUBSTR(c.table_name,1,4) <> 'BIN$' "
        // followed by the filter text. The result therefore always starts with AND, and
        // loadTriggers relies on that.
        return String.format(" AND SUBSTR(%s,1,4) <> 'BIN$' ", tableNameAnchor) + super.options.getTableFilter(tableNameAnchor);
    }

    /**
     * @inheritdoc
     */
    protected void loadFeatures(Connection conn, Collection<Schema> schemas) throws MIRException {
        // normal table columns
        String sql = "SELECT c.owner, c.table_name, c.column_name, c.data_type, COALESCE(c.data_precision, c.data_length), c.data_scale, c.nullable"
                + ", c.column_id"
                + ", c.data_default AS DataDefault "
                + ",r.comments  "
                +
                ",CASE WHEN EXISTS (SELECT * FROM sys.dba_clu_columns o WHERE o.owner=c.owner AND o.cluster_name=c.table_name AND o.clu_column_name=c.column_name) THEN 1 ELSE 0 END "
                +
                " FROM sys.dba_tab_columns c"
                + "    LEFT OUTER JOIN sys.dba_col_comments r ON (r.owner=c.owner AND r.table_name=c.table_name AND r.column_name=c.column_name)"
                + "   WHERE 1=1 " + buildSchemaCondition("c.owner")
                + buildTableCondition("c.table_name")
                + buildOracleSystemObjectsCondition("c", "owner").replace(" 1=1 AND "
                , " ");
        // Imports table, view and cluster columns. Size is COALESCE(precision, length):
        // NUMBER(10,2) gives size 10 and scale 2, while VARCHAR2(30), with no precision, gives
        // size 30. The trailing replace applies only to the text from
        // buildOracleSystemObjectsCondition, because a method call binds tighter than +. Column 11
        // is 1 when dba_clu_columns lists this owner, table_name and column as a cluster column,
        // and it becomes the duplicate flag.
        processFeaturesQuery(conn, schemas, sql, options.getSchemasFilterParameters(), options.getTableFilterParameters());
        // columns of object types
        sql = "SELECT c.owner, c.type_name, c.attr_name, c.attr_type_name, COALESCE(c.length, c.precision), c.scale, 'Y', c.attr_no"
                + ", '' AS DataDefault"
                + ", '', 0"
                + "    FROM sys.dba_type_attrs c"
                + "  WHERE 1=1 " + buildSchemaCondition("c.owner")
                + buildOracleSystemObjectsCondition("c", "owner").replace(" 1=1 AND ", " ");
        // Imports attributes of object types with the same eleven-column layout, filling in
        // nullable 'Y', an empty default, an empty comment and 0 for the duplicate flag. No table
        // condition is used, so only schema values are bound.
        processFeaturesQuery(conn, schemas, sql, options.getSchemasFilterParameters());
    }

    /**
     * Runs one feature query whose columns follow the layout shared by both queries in
     * loadFeatures, and creates a Feature per row. The varargs lists are passed unchanged to
     * prepareStatement and must match that query's placeholders.
     */
    private void processFeaturesQuery(Connection conn, Collection<Schema> schemas, String sql, List<String>... conditionValues)
            throws MIRException {
        Statement s = null;
        ResultSet rs = null;
        // remember the feature within classifier
        Set<String> keepDuplicateFeatures = new HashSet<>();
        try {
            s = prepareStatement(conn, sql, conditionValues);
            rs = ((PreparedStatement) s).executeQuery();
            while (rs.next()) {
                String owner = rs.getString(1);
                String classifierName = rs.getString(2);
                String featureName = rs.getString(3);
                String type = rs.getString(4);
                int length = rs.getInt(5);
                int scale = rs.getInt(6);
                // A null in column 7 would throw here; both feature queries supply a value, the
                // second one as the constant 'Y'.
                boolean nullable = rs.getString(7).equals("Y");
                int pos = rs.getInt(8);
                String defaultValue = rs.getString(9);
                String comment = rs.getString(10);
                // Null numeric columns read through getInt become 0, so length and scale are 0
                // when the dictionary has no value.
                boolean hasDuplicates = rs.getInt(11) == 1;
                Feature feature = new Feature(null, owner, classifierName, featureName
                        , getNameCanonicalForm(featureName));
                feature.setComment(comment);
                feature.setTypeName(type);
                feature.setTypeDisplayName(type);
                feature.setSize(length);
                feature.setScale(scale);
                feature.setNullable(nullable);
                feature.setPosition(pos);
                feature.setDefaultValue(defaultValue);
                feature.setDuplicate(hasDuplicates);
                // Key format is schema.classifier.feature, for example HR.EMP.ID. The first row
                // with a key is added; later rows with the same key are logged and dropped.
                String lookupKeys = String.format("%s.%s.%s", feature.getSchemaName(), feature.getClassifierName(), feature.getName());
                if (keepDuplicateFeatures.add(lookupKeys)) {
                    // add the feature to the list
                    addFeature(feature);
                } else {
                    BLIB.DBG_DEBUG.log(String.format("The attribute '%s' will not be imported due to a duplication issue."
                            , lookupKeys));
                }
            }
        } catch (SQLException e) {
            throw prepareLoadDbObjectsException(sql, e);
        } finally {
            close(rs);
            close(s);
        }
    }

    /**
     * @inheritdoc
     */
    protected void loadCandidateKeyColumns(Connection conn, Collection<Schema> schemas) throws MIRException {
        // Loads the columns of primary ('P') and unique ('U') constraints, one KeyColumn per
        // constraint column.
        Statement s = null;
        ResultSet rs = null;
        // Filters by owner and table of the constraint; the parameter order is schema then table,
        // as the fragments appear.
        String sql = "SELECT p.owner, p.table_name, p.constraint_name, c.column_name, c.position, p.constraint_type, p.status"
                + "  FROM sys.dba_constraints p"
                + "    INNER JOIN sys.dba_cons_columns c ON (c.owner=p.owner AND c.constraint_name=p.constraint_name)"
                + "  WHERE p.constraint_type IN ('P','U') " + buildSchemaCondition("p.owner")
                + buildTableCondition("p.table_name")
                + buildOracleSystemObjectsCondition("p", "owner");
        try {
            s = prepareStatement(conn, sql, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) s).executeQuery();
            while (rs.next()) {
                String owner = rs.getString(1);
                String table = rs.getString(2);
                String constraint = rs.getString(3);
                String column = rs.getString(4);
                short position = rs.getShort(5);
                String constraintType = rs.getString(6);
                // Any status other than DISABLED, for example ENABLED, counts as enabled.
                boolean disabled = rs.getString(7).contentEquals("DISABLED");
                KeyColumn candidateKey = new KeyColumn(null, owner, table, constraint, column);
                candidateKey.setPosition(position);
                // A 'P' row is both primary and unique; a 'U' row is unique only. Because the
                // query keeps just these two types, every key column ends up unique.
                candidateKey.setPrimary(constraintType.equals("P"));
                candidateKey.setUnique(constraintType.equals("P") || constraintType.equals("U"));
                candidateKey.setDisabled(disabled);
                // add the primary/unique key column
                addCandidateKeyColumn(candidateKey);
            }
        } catch (SQLException e) {
            throw prepareLoadDbObjectsException(sql, e);
        } finally {
            close(rs);
            close(s);
        }
    }

    /**
     * @inheritdoc
     */
    protected void loadForeignKeyColumns(Connection conn, Collection<Schema> schemas) throws MIRException {
        // Loads foreign keys as associations, pairing each referencing column with the referenced
        // column at the same position.
        Statement s = null;
        ResultSet rs = null;
        // f is the referencing 'R' constraint and p the constraint it points to, via r_owner and
        // r_constraint_name. Joining n on n.position=c.position pairs columns by position: a key
        // (A,B) pointing to (X,Y) yields rows A-X at 1 and B-Y at 2. The schema filter tests the
        // referencing owner, while the table filter and predefined-schema exclusion test the
        // referenced side.
        String sql = "SELECT p.owner, p.table_name, p.constraint_name, n.column_name, f.owner, f.table_name, f.constraint_name, c.column_name, c.position, f.delete_rule, f.status"
                + "   FROM sys.dba_constraints f"
                + "     INNER JOIN sys.dba_cons_columns c ON (c.owner=f.owner AND c.constraint_name=f.constraint_name)"
                + "     INNER JOIN sys.dba_constraints p ON (p.owner=f.r_owner AND p.constraint_name=f.r_constraint_name)"
                + "     INNER JOIN sys.dba_cons_columns n ON (n.owner=p.owner AND n.constraint_name=p.constraint_name AND n.position=c.position)"
                + "   WHERE f.constraint_type='R' " + buildSchemaCondition("f.owner")
                + buildTableCondition("p.table_name")
                + buildOracleSystemObjectsCondition("p", "owner");
        try {
            s = prepareStatement(conn, sql, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) s).executeQuery();
            while (rs.next()) {
                String primaryOwner = rs.getString(1);
                String primaryTable = rs.getString(2);
                String primaryConstraintName = rs.getString(3);
                String primaryColumnName = rs.getString(4);
                String foreignOwner = rs.getString(5);
                String foreignTable = rs.getString(6);
                String foreignConstraintName = rs.getString(7);
                String foreignColumnName = rs.getString(8);
                short position = rs.getShort(9);
                String deleteRule = rs.getString(10);
                boolean disabled = rs.getString(11).contentEquals("DISABLED");
                // Both ends are built per row, so an association covers exactly one column pair.
                KeyColumn primaryKey = new KeyColumn(null, primaryOwner, primaryTable, primaryConstraintName
                        , primaryColumnName);
                KeyColumn foreignKey = new KeyColumn(null, foreignOwner, foreignTable, foreignConstraintName
                        , foreignColumnName);
                // Only the referencing column gets a position; it is the same number as the
                // referenced column's, by the join.
                foreignKey.setPosition(position);
                Association association = new Association(primaryKey, foreignKey);
                // CASCADE, SET NULL and NO ACTION map to their own rule types; any other text
                // becomes UNSPECIFIED.
                if (deleteRule.equals("CASCADE"))
                    association.setDeleteRule(Association.RuleType.CASCADE);
                else if (deleteRule.equals("SET NULL"))
                    association.setDeleteRule(Association.RuleType.SET_NULL);
                else if (deleteRule.equals("NO ACTION"))
                    association.setDeleteRule(Association.RuleType.NONE);
                else
                    association.setDeleteRule(Association.RuleType.UNSPECIFIED);
                association.setDisabled(disabled);
                // add the foreign key column
                addForeignKeyColumn(association);
            }
        } catch (SQLException e) {
            throw prepareLoadDbObjectsException(sql, e);
        } finally {
            close(rs);
            close(s);
        }
    }

    /**
     * @inheritdoc
     */
    protected void loadIndexMembers(Connection conn, Collection<Schema> schemas) throws MIRException {
        // Loads one IndexMember per indexed column, linked to the primary key constraint that uses
        // the index when there is one.
        Statement s = null;
        ResultSet rs = null;
        // The outer join to dba_constraints only matches 'P' constraints whose index is this
        // index, so column 11 is null for indexes not backing a primary key.
        String sql = "SELECT i.owner, i.index_name, i.index_type, i.uniqueness, m.table_owner, m.table_name, m.column_name"
                + ", m.column_position, m.descend, i.status,  "
                + " c.constraint_name "
                + "  FROM sys.dba_indexes i"
                + "    INNER JOIN sys.dba_ind_columns m ON (m.index_owner = i.owner AND m.index_name = i.index_name)"
                + "    LEFT OUTER JOIN sys.dba_constraints c ON (i.owner = c.index_owner AND i.index_name = c.index_name AND c.constraint_type = 'P') "

                + " WHERE 1=1 " + buildSchemaCondition("i.owner")
                + buildTableCondition("m.table_name")
                + buildOracleSystemObjectsCondition("i", "owner").replace(" 1=1 AND "
                , " ");
        try {
            // Schema values test the index owner; table values test the indexed table name.
            s = prepareStatement(conn, sql, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) s).executeQuery();
            while (rs.next()) {
                String indexOwner = rs.getString(1);
                String indexName = rs.getString(2);
                // Only the index_type CLUSTER marks a member as clustered; other index types are
                // not.
                boolean clustered = rs.getString(3).equals("CLUSTER");
                boolean unique = rs.getString(4).equals("UNIQUE");
                String tableOwner = rs.getString(5);
                String tableName = rs.getString(6);
                String columnName = rs.getString(7);
                short position = rs.getShort(8);
                String descend = rs.getString(9);
                // An index whose status is UNUSABLE is imported as disabled.
                boolean disabled = rs.getString(10).equalsIgnoreCase("UNUSABLE");
                String primaryKeyName = rs.getString(11);
                // this is a column-property of the index, so we have to
                // consider each column as a single member of a parent
                // index
                IndexMember indexMember = new IndexMember(null, tableOwner, tableName, indexName
                        , columnName);
                // Members are keyed by the table's owner; the index owner may differ and is kept
                // separately as the qualifier.
                indexMember.setPosition(position);
                indexMember.setIndexQualifier(indexOwner);
                indexMember.setUnique(unique);
                indexMember.setClustered(clustered);
                // descend is null-checked; only the exact value DESC gives a descending member.
                if (descend != null && descend.equals("DESC"))
                    indexMember.setAscending(false);
                else
                    indexMember.setAscending(true);
                indexMember.setDisabled(disabled);
                // Null when no primary key uses this index.
                indexMember.setCandidateKey(primaryKeyName);
                // add the index member
                addIndexMember(indexMember);
            }
        } catch (SQLException e) {
            throw prepareLoadDbObjectsException(sql, e);
        } finally {
            close(rs);
            close(s);
        }
    }

    /**
     * The inner braces only scope the local variables; the method runs a single query.
     */
    @Override
    protected void loadProcedures(Connection cat, Collection<Schema> schemas)
            throws MIRException {
        {
            Statement s = null;
            ResultSet rs = null;
            // From major version 11 the object type and subprogram_id are read. Before that, NULL
            // and 0 are selected, so every procedure gets position 0. Triggers and PACKAGE rows
            // are excluded.
            String sql = "SELECT p.owner, p.object_name, p.procedure_name, object_id, "
                    + (getMajorVersion() >= 11 ? "p.object_type, p.subprogram_id" : "NULL, 0")
                    + "  FROM sys.dba_procedures p"
                    + "   WHERE p.object_type NOT IN('TRIGGER', 'PACKAGE') "
                    + buildSchemaCondition("p.owner") + buildOracleSystemObjectsCondition("p"
                    , "owner");
            try {
                // Only schema filter values are bound; no table filter applies to procedures.
                s = prepareStatement(cat, sql, options.getSchemasFilterParameters());
                rs = ((PreparedStatement) s).executeQuery();
                while (rs.next()) {
                    String owner = rs.getString(1);
                    String specSpaces = rs.getString(2);
                    String objectName = rs.getString(3);
                    String objectId = rs.getString(4);
                    String objectType = rs.getString(5);
                    int position = rs.getInt(6);
                    Procedure procedureOrFunc;
                    // When procedure_name is set, the row names a member of the object in column
                    // 2: row (HR, OBJ, M) becomes procedure M inside OBJ. Otherwise column 2 is
                    // the procedure's own name and no container is given.
                    if (objectName != null) {
                        procedureOrFunc = new Procedure(null, owner, specSpaces, objectName
                                , objectType);
                    } else {
                        procedureOrFunc = new Procedure(null, owner, null, specSpaces, objectType);
                    }
                    // The position (subprogram_id) and id (object_id) come from the same columns
                    // that loadArguments and the procedure source query read. Procedures, their
                    // arguments and their code can therefore be matched by object id and
                    // subprogram id, which separates overloaded procedures.
                    procedureOrFunc.setPosition(position);
                    procedureOrFunc.setId(objectId);
                    addProcedure(procedureOrFunc);
                }
            } catch (SQLException e) {
                throw prepareLoadDbObjectsException(sql, e);
            } finally {
                close(rs);
                close(s);
            }
        }
    }


    /**
     * @inheritdoc
     */
    protected void loadArguments(Connection cat, Collection<Schema> schemas) throws MIRException {
        // Loads top-level procedure and function arguments, choosing dba_arguments from version 11
        // and all_arguments before it, like setMetadataTables.
        Statement s = null;
        ResultSet rs = null;
        // data_level=0 keeps only top-level arguments and drops nested parts of composite types;
        // rows with a null data_type are skipped. The schema condition uses the unqualified owner,
        // which resolves to the only table in the query.
        String sql = "SELECT a.owner, a.package_name, a.object_id, a.object_name, "
                + (getMajorVersion() >= 11 ? "a.subprogram_id" : "0")
                + ", a.argument_name, a.data_type, COALESCE(a.data_precision, a.data_length), a.data_scale, a.position, a.default_value, a.in_out "
                + " FROM " + (getMajorVersion() >= 11 ? "sys.dba_arguments a" : "sys.all_arguments a")
                + "  WHERE a.data_level=0 AND a.data_type IS NOT NULL "
                + buildSchemaCondition("owner") + buildOracleSystemObjectsCondition("a", "owner");
        try {
            // Only schema values are bound.
            s = prepareStatement(cat, sql, options.getSchemasFilterParameters());
            rs = ((PreparedStatement) s).executeQuery();
            while (rs.next()) {
                String owner = rs.getString(1);
                String packageName = rs.getString(2);
                String objectId = rs.getString(3);
                String objectName = rs.getString(4);
                // This is the subprogram id, always 0 before version 11, and is stored as the
                // procedure position. Column 10 is the argument's own position.
                int position = rs.getInt(5);
                String argumentName = rs.getString(6);
                String type = rs.getString(7);
                int length = rs.getInt(8);
                int scale = rs.getInt(9);
                int seq = rs.getInt(10);
                String defaultValue = rs.getString(11);
                String argumentType = rs.getString(12);
                // A null name becomes an empty string, so the canonical name is never computed
                // from null.
                String correctName = argumentName == null ? "" : argumentName;
                Argument argument = new Argument(null, owner, packageName, objectName, correctName
                        , getNameCanonicalForm(correctName));
                argument.setProcedurePosition(position);
                argument.setTypeName(type);
                argument.setTypeDisplayName(type);
                argument.setSize(length);
                argument.setScale(scale);
                argument.setPosition(seq);
                argument.setDefaultValue(defaultValue);
                // in_out values other than IN, OUT and IN/OUT leave the kind unset. A null in_out
                // would throw here.
                if (argumentType.equals("IN"))
                    argument.setKind(Argument.ArgumentType.IN);
                else if (argumentType.equals("OUT")) {
                    // An unnamed OUT argument is taken as the function's return value. For
                    // example, a row with a null name and OUT becomes an empty-named RESULT
                    // argument.
                    if (argumentName == null)
                        argument.setKind(Argument.ArgumentType.RESULT);
                    else
                        argument.setKind(Argument.ArgumentType.OUT);
                } else if (argumentType.equals("IN/OUT"))
                    argument.setKind(Argument.ArgumentType.IN_OUT);
                // Links the argument to its procedure by object id, alongside the subprogram id
                // set as the procedure position.
                argument.setProcedureId(objectId);
                // add the procedure argument
                addArgument(argument);
            }
        } catch (SQLException e) {
            throw prepareLoadDbObjectsException(sql, e);
        } finally {
            close(rs);
            close(s);
        }
    }

    /**
     * @inheritdoc
     */
    protected void loadSynonyms(Connection cat, Collection<Schema> schemas) throws MIRException {
        // Loads private synonyms of the filtered schemas, plus public synonyms whose target owner
        // passes the schema filter. With the option enabled it also reads column metadata through
        // synonyms that use a database link.
        Statement s = null;
        ResultSet rs = null;
        // In the public branch, owner PUBLIC is replaced by NULL as the schema. ORDER BY 6 sorts
        // on the literal type, so 'PRIVATE' rows come before 'PUBLIC' rows. Schema values are
        // bound twice, once per branch.
        String sql = "SELECT s.owner, s.synonym_name, s.db_link, s.table_owner, s.table_name, 'PRIVATE'"
                + "   FROM sys.dba_synonyms s"
                + "   WHERE 1=1 " + buildSchemaCondition("s.owner")
                + buildOracleSystemObjectsCondition("s", "owner")
                + "  UNION SELECT NULL, s.synonym_name, s.db_link, s.table_owner, s.table_name, 'PUBLIC'"
                + "   FROM sys.dba_synonyms s"
                + "   WHERE s.owner = 'PUBLIC' "
                + buildSchemaCondition("s.table_owner")
                + " ORDER BY 6 ASC"
                .replace(" 1=1 AND ", " ");
        try {
            // The options must be OracleImportOptions; any other class throws ClassCastException,
            // which the SQLException handler does not catch.
            boolean scrapeDBLink = ((OracleImportOptions) options).isImportDbLinkSynonymFeatures();
            s = prepareStatement(cat, sql, options.getSchemasFilterParameters(), options.getSchemasFilterParameters());
            rs = ((PreparedStatement) s).executeQuery();
            while (rs.next()) {
                String schema = rs.getString(1);
                String name = rs.getString(2);
                String linkName = rs.getString(3);
                String dataSchema = rs.getString(4);
                String dataObject = rs.getString(5);
                String type = rs.getString(6);
                Synonym synonym = new Synonym(null, schema, name, linkName, dataSchema, dataObject);
                // The literal from column 6 decides the type; anything other than PUBLIC is
                // private.
                if (type.equalsIgnoreCase("PUBLIC"))
                    synonym.setSynonymType(Synonym.SynonymType.PUBLIC);
                else
                    synonym.setSynonymType(Synonym.SynonymType.PRIVATE);
                // add the synonym to the list
                addSynonym(synonym);
                // Runs while the outer result set is still open, on the same connection with a
                // second statement. Only synonyms with a non-null db_link are probed.
                if (scrapeDBLink && linkName != null)
                    processSynonymQuery(cat, synonym);
            }
        } catch (SQLException e) {
            throw prepareLoadDbObjectsException(sql, e);
        } finally {
            close(rs);
            close(s);
        }
    }

    /**
     * Finds a synonym's columns by running SELECT * through it and reading only the result set
     * metadata; no rows are fetched. Each column becomes a Feature added to the synonym with
     * 1-based positions.
     */
    private void processSynonymQuery(Connection cat, Synonym synonym) {
        String schema = synonym.getSchemaName();
        String name = synonym.getName();
        Statement s = null;
        ResultSet rs = null;
        String synonymName = String.format("%s.%s", schema, name);
        // The name is built as schema.name without quoting.
        String sql = String.format("SELECT * FROM %s", synonymName);
        try {
            // Positions start at 1 and grow by one per column, following the column order of the
            // metadata.
            int position = 1;
            BLIB.DBG_DEBUG.log("Running synonym data query for " + synonymName);
            s = createStatement(cat);
            // Only the metadata is used; rs.next() is never called.
            rs = s.executeQuery(sql);
            ResultSetMetaData metaData = rs.getMetaData();
            for (int i = 0; i < metaData.getColumnCount(); i++) {
                String column = metaData.getColumnName(i + 1);
                String type = metaData.getColumnTypeName(i + 1);
                // The display size from the driver is stored as the feature size.
                int size = metaData.getColumnDisplaySize(i + 1);
                int scale = metaData.getScale(i + 1);
                // The column label is stored as the feature comment.
                String comment = metaData.getColumnLabel(i + 1);
                Feature feature = new Feature(null, schema, name, column, getNameCanonicalForm(column));
                feature.setComment(comment);
                feature.setTypeName(type);
                feature.setTypeDisplayName(type);
                feature.setSize(size);
                feature.setScale(scale);
                feature.setPosition(position++);
                synonym.addColumn(feature);
            }
        } catch (SQLException e) {
            // Failures are only logged, so an unreachable link leaves the synonym without columns
            // and the synonym import goes on.
            BLIB.DBG_DEBUG.log("Can't read data from synonym '" + synonymName + "'");
        } finally {
            close(rs);
            close(s);
        }
    }

    /**
     * Pairs a SqlText whose text came back shorter than its recorded length with the object type
     * to pass to dbms_metadata.get_ddl ('VIEW' or 'MATERIALIZED_VIEW').
     */
    private class BigView {
        private String objectType;
        private SqlText sqlText;

        BigView(String objectType, SqlText sqlText) {
            this.objectType = objectType;
            this.sqlText = sqlText;
        }

        String getObjectType() {
            return objectType;
        }

        SqlText getSqlText() {
            return sqlText;
        }
    }

    /**
     * Filled during the first pass of loadSqlTexts and read by its second pass, which fetches the
     * full text.
     */
    private transient ArrayList<BigView> bigViews = new ArrayList<>();

    static {
        // Runs once at class load; the case-insensitive set then matches these names in any case.
        Collections.addAll(PREDEFINED_SCHEMAS,
                new String[]{"ANONYMOUS", "CTXSYS", "DBSNMP", "EXFSYS", "LBACSYS", "MDSYS", "MGMT_VIEW", "OLAPSYS",
                        "ORDDATA", "OWBSYS", "ORDPLUGINS", "ORDSYS", "OUTLN", "SI_INFORMTN_SCHEMA", "SYS", "SYSMAN", "SYSTEM",
                        "WK_TEST", "WKSYS", "WKPROXY", "WMSYS", "XDB", "APEX_PUBLIC_USER", "DIP", "FLOWS_040100", "FLOWS_FILES",
                        "MDDATA", "ORACLE_OCM", "SPATIAL_CSW_ADMIN_USR", "SPATIAL_WFS_ADMIN_USR", "XS$NULL", "SYSBACKUP",
                        "SYSDG", "SYSKM", "SYSRAC", "GSMUSER", "GSMADMIN_INTERNAL", "DBSFWUSER", "SYS$UMF", "APPQOSSYS",
                        "GSMCATUSER", "GGSYS", "OJVMSYS", "DVSYS", "DVF", "PDC", "XREF", "AUDSYS", "INTEGRATE",
                        "REMOTE_SCHEDULER_AGENT"});
    }

    /**
     * Loads view and materialized view text. It then re-fetches texts that came back truncated
     * and, when enabled, adds procedure, function, package body and type body source.
     */
    @Override
    protected void loadSqlTexts(Connection cat, Collection<Schema> schemas) throws MIRException {
        Statement s = null;
        ResultSet rs = null;
        // UNION ALL keeps every row. The object_type literal is the type name later passed to
        // dbms_metadata.get_ddl for that row. The trailing replace only affects the fragment it is
        // attached to.
        String sql = "SELECT v.owner, v.view_name, v.text, v.text_length, 'VIEW' AS object_type"
                + "   FROM sys.dba_views v"
                + "   WHERE 1=1 " + buildSchemaCondition("v.owner")
                + buildTableCondition("v.view_name")
                + buildOracleSystemObjectsCondition("v", "owner")
                + "UNION ALL "
                + "SELECT m.owner, m.mview_name, m.query, m.query_len AS text_length, 'MATERIALIZED_VIEW' AS object_type"
                + "   FROM sys.dba_mviews m"
                + "   WHERE 1=1 " + buildSchemaCondition("m.owner")
                + buildTableCondition("m.mview_name")
                + buildOracleSystemObjectsCondition("m", "owner").replace(" 1=1 AND ", " ");
        try {
            // Schema and table values for the views branch, then again for the materialized views
            // branch.
            s = prepareStatement(cat, sql, options.getSchemasFilterParameters(), options.getTableFilterParameters(), options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) s).executeQuery();
            while (rs.next()) {
                String owner = rs.getString(1);
                String name = rs.getString(2);
                String text = rs.getString(3);
                int length = rs.getInt(4);
                String objectType = rs.getString(5);
                SqlText sqlText = new SqlText(null, owner, name);
                // Both branches are stored as VIEW; the view versus materialized view distinction
                // is kept only in BigView.
                sqlText.setObjectType(SqlText.ObjectType.VIEW);
                sqlText.setSqlText(text);
                // add the SQL text to the list
                addSqlText(sqlText);
                // A recorded length larger than the text received marks a truncated text. For
                // example, text_length 5000 with 4000 characters read adds the view to bigViews.
                if (length > text.length()) {
                    bigViews.add(new BigView(objectType, sqlText));
                }
            }
        } catch (SQLException e) {
            throw prepareLoadDbObjectsException(sql, e);
        } finally {
            close(rs);
            close(s);
        }
        // fetch the full text of views whose text was returned truncated
        for (BigView bigView : bigViews) {
            SqlText sqlText = bigView.getSqlText();
            sql = "SELECT dbms_metadata.get_ddl(?,?,?) as view_text FROM dual";
            // Built only for the warning message; the query itself uses the bound values.
            String ddlCall = "dbms_metadata.get_ddl('" + bigView.getObjectType() + "','"
                    + sqlText.getName() + "','" + sqlText.getSchemaName() + "')";
            try {
                PreparedStatement ps = cat.prepareStatement(sql);
                // Assigning to s lets the finally block close this prepared statement.
                s = ps;
                ps.setString(1, bigView.getObjectType());
                ps.setString(2, sqlText.getName());
                ps.setString(3, sqlText.getSchemaName());
                rs = ps.executeQuery();
                // If no row comes back, the truncated text stays as it is.
                if (rs.next()) {
                    String text = rs.getString(1);
                    sqlText.setSqlText(text);
                }
            } catch (SQLException e) {
                // A failure only logs a warning, so the import continues with the truncated text.
                MBI_JDBCORCL.WRN_LONG_VIEW_NOT_EXTRACTED.log(ddlCall);
            } finally {
                close(rs);
                close(s);
            }
        }

        if (options.isImportStoredProceduresCode()) {
            // dba_source has one row per source line, ordered by name and line. From version 11 a
            // join to dba_procedures supplies object_id and subprogram_id for matching with
            // procedures; before that NULL and 0 are used.
            sql = "SELECT s.owner, s.name, "
                    + (getMajorVersion() >= 11 ? "p.object_id" : "NULL") + ", s.text, "
                    + (getMajorVersion() >= 11 ? "p.subprogram_id" : "0")
                    + ", s.line"
                    + "  FROM sys.dba_source s"
                    + (getMajorVersion() >= 11
                    ? " INNER JOIN sys.dba_procedures p ON (p.owner=s.owner AND p.object_name=s.name AND p.object_type=s.type)"
                    : "")
                    + "  WHERE s.type IN ('PROCEDURE', 'FUNCTION') "
                    + buildSchemaCondition("s.owner")
                    + buildOracleSystemObjectsCondition("s", "owner")
                    + "  ORDER BY s.name, s.line";
            try {
                s = prepareStatement(cat, sql, options.getSchemasFilterParameters());
                rs = ((PreparedStatement) s).executeQuery();
                while (rs.next()) {
                    String owner = rs.getString(1);
                    String name = rs.getString(2);
                    String id = rs.getString(3);
                    String text = rs.getString(4);
                    int position = rs.getInt(5);
                    int line = rs.getInt(6);
                    if (line == 1) {
                        // prefix the header line with CREATE
                        String upText = text.toUpperCase().trim();
                        // The check uses an upper-cased, trimmed copy, but the CREATE prefix is
                        // added to the original text with its case and whitespace unchanged.
                        if (upText.startsWith("PROCEDURE") || upText.startsWith("FUNCTION"))
                            text = "CREATE " + text;
                    }
                    // Each source line becomes its own SqlText with the same owner and name, added
                    // in line order.
                    SqlText sqlText = new SqlText(null, owner, name);
                    sqlText.setObjectType(SqlText.ObjectType.PROCEDURE);
                    sqlText.setSqlText(text);
                    sqlText.setPosition(position);
                    sqlText.setProcedureId(id);
                    // add the SQL text to the list
                    addSqlText(sqlText);
                }
            } catch (SQLException e) {
                throw prepareLoadDbObjectsException(sql, e);
            } finally {
                close(rs);
                close(s);
            }
            // Add PACKAGE BODY and TYPE BODY
            sql = "SELECT s.owner, s.name, s.text"
                    + "  FROM sys.dba_source s"
                    + "   WHERE type IN ('PACKAGE BODY', 'TYPE BODY') "
                    + buildSchemaCondition("s.owner")
                    + buildOracleSystemObjectsCondition("s", "owner")
                    + "  ORDER BY s.name, s.line";
            // Package body and type body lines carry no procedure id or position, only owner, name
            // and text.
            try {
                s = prepareStatement(cat, sql, options.getSchemasFilterParameters());
                rs = ((PreparedStatement) s).executeQuery();
                while (rs.next()) {
                    String owner = rs.getString(1);
                    String name = rs.getString(2);
                    String text = rs.getString(3);
                    SqlText sqlText = new SqlText(null, owner, name);
                    // Package bodies and type bodies are both stored with the TYPE object type.
                    sqlText.setObjectType(SqlText.ObjectType.TYPE);
                    sqlText.setSqlText(text);
                    // add the SQL text to the list
                    addSqlText(sqlText);
                }
            } catch (SQLException e) {
                throw prepareLoadDbObjectsException(sql, e);
            } finally {
                close(rs);
                close(s);
            }
        }
    }

    /**
     * Loads schema, database, table and view triggers, registering one trigger per DML event found
     * in triggering_event.
     */
    @Override
    protected void loadTriggers(Connection cat, Collection<Schema> schemas) throws MIRException {
        Statement s = null;
        ResultSet rs = null;
        String tableFilter = "";
        // Strips the leading AND from the table condition. Because buildTableCondition always adds
        // the BIN$ test, this filter is never empty. It yields " AND (table_name IS NULL OR
        // SUBSTR(table_name,1,4) <> 'BIN$' AND <filter>)". AND binds tighter than OR, so triggers
        // without a table pass while table triggers must pass both tests.
        String customFilter = buildTableCondition("table_name").replaceFirst("\\sAND\\s"
                , "").trim();
        if (!customFilter.isEmpty())
            tableFilter = " AND (table_name IS NULL OR " + customFilter + ")";
        // With a schema filter its condition is used; without one, the predefined-schema exclusion
        // is used instead. Only one of the two is added.
        String condition = buildSchemaCondition("owner").trim();
        String sql = "SELECT t.owner, "
                + "	t.trigger_name, t.trigger_type,"
                + "	t.triggering_event AS TriggerEvents, "
                + "	t.base_object_type, t.table_owner, t.table_name, "
                + "	t.description, "
                + "	t.trigger_body, "
                + "	t.status "
                + "FROM sys.dba_triggers t "
                + "WHERE t.base_object_type IN ('SCHEMA', 'DATABASE', 'TABLE', 'VIEW') "
                + (condition.isEmpty() ? buildOracleSystemObjectsCondition("t", "owner") : condition)
                + tableFilter;
        try {
            // Schema values, then table values, as their fragments appear.
            s = prepareStatement(cat, sql, options.getSchemasFilterParameters(), options.getTableFilterParameters());
            rs = ((PreparedStatement) s).executeQuery();
            while (rs.next()) {
                String owner = rs.getString(1);
                String name = rs.getString(2);
                String type = rs.getString(3);
                // trigger_type text such as "BEFORE EACH ROW" or "INSTEAD OF" is searched for
                // keywords.
                boolean before = type.contains("BEFORE");
                boolean after = type.contains("AFTER");
                boolean insteadOf = type.contains("INSTEAD");
                String eventTypes = rs.getString(4);
                String ownerType = rs.getString(5);
                String tableOwner = rs.getString(6);
                String tableName = rs.getString(7);
                String description = rs.getString(8);
                String sqlText = rs.getString(9);
                boolean disabled = rs.getString(10).equalsIgnoreCase("DISABLED");
                // Mapping: INSTEAD gives 2, BEFORE gives 0, AFTER or no keyword gives 1. INSTEAD
                // is checked first, so it wins over the others.
                byte triggerTime = 1;
                if (insteadOf)
                    triggerTime = 2;
                else if (before)
                    triggerTime = 0;
                else if (after)
                    triggerTime = 1;
                Trigger.TriggerOwnerType triggerOwner = Trigger.TriggerOwnerType.UNDEFINED;
                // A null base_object_type becomes empty and leaves the owner type UNDEFINED.
                ownerType = ownerType == null ? "" : ownerType.trim();
                if (ownerType.equalsIgnoreCase("TABLE"))
                    triggerOwner = Trigger.TriggerOwnerType.TABLE;
                if (ownerType.equalsIgnoreCase("VIEW"))
                    triggerOwner = Trigger.TriggerOwnerType.VIEW;
                if (ownerType.equalsIgnoreCase("SCHEMA"))
                    triggerOwner = Trigger.TriggerOwnerType.SCHEMA;
                if (ownerType.equalsIgnoreCase("DATABASE"))
                    triggerOwner = Trigger.TriggerOwnerType.DATABASE;

                // "INSERT OR UPDATE" registers the trigger twice, once for each event.
                // triggerFound holds only the result of the last registerTrigger call.
                boolean triggerFound = false;
                // indexOf finds the keyword anywhere in the event text.
                if (eventTypes.indexOf("INSERT") != -1) {
                    triggerFound = registerTrigger(triggerOwner, owner, name
                            , description, tableOwner, tableName, triggerTime
                            , Trigger.TriggerEventType.INSERT, sqlText, disabled);
                }
                if (eventTypes.indexOf("UPDATE") != -1) {
                    triggerFound = registerTrigger(triggerOwner, owner, name
                            , description, tableOwner, tableName, triggerTime
                            , Trigger.TriggerEventType.UPDATE, sqlText, disabled);
                }
                if (eventTypes.indexOf("DELETE") != -1) {
                    triggerFound = registerTrigger(triggerOwner, owner, name
                            , description, tableOwner, tableName, triggerTime
                            , Trigger.TriggerEventType.DELETE, sqlText, disabled);
                }
                // otherwise register a single trigger with an undefined event
                if (!triggerFound)
                    registerTrigger(triggerOwner, owner, name
                            , description, tableOwner, tableName, triggerTime
                            , Trigger.TriggerEventType.UNDEFINED, sqlText, disabled);
            }
        } catch (SQLException e) {
            throw prepareLoadDbObjectsException(sql, e);
        } finally {
            close(rs);
            close(s);
        }
    }

    /**
     * Loads sequences of the filtered schemas as NUMBER-typed Sequence objects.
     */
    @Override
    protected void loadSequences(Connection cat, Collection<Schema> schemas)
            throws MIRException {
        Statement s = null;
        ResultSet rs = null;
        // Numeric limits are read as strings, which keeps values too large for a Java long.
        // Oracle's default maximum has 28 digits, more than the 19 a long can hold.
        String sql = "SELECT s.sequence_owner, s.sequence_name, s.min_value, s.increment_by, s.max_value, s.cycle_flag, "
                +
                "s.cache_size, s.order_flag "

                + "FROM sys.dba_sequences s "

                + "WHERE 1=1 "
                + buildSchemaCondition("s.sequence_owner")
                + buildOracleSystemObjectsCondition("s", "sequence_owner").replace(" 1=1 AND "
                , " ");

        try {
            // Only schema values are bound.
            s = prepareStatement(cat, sql, options.getSchemasFilterParameters());
            rs = ((PreparedStatement) s).executeQuery();
            while (rs.next()) {
                String owner = rs.getString(1);
                String sequenceName = rs.getString(2);
                String minValue = rs.getString(3);
                String startWithValue = rs.getString(4);
                String maxValue = rs.getString(5);
                String cycleFlag = rs.getString(6);
                String cacheValue = rs.getString(7);
                Sequence sequence = new Sequence(null, owner, sequenceName, minValue, startWithValue);
                // The comment, NUMBER type, size 4 and scale 0 are set as fixed values for every
                // sequence.
                sequence.setComment("");
                sequence.setTypeName("NUMBER");
                sequence.setTypeDisplayName("NUMBER");
                sequence.setSize(4);
                sequence.setScale(0);
                sequence.setMinValue(sequence.getStartValue());
                sequence.setMaxValue(maxValue);
                // Only the flag value Y enables cycling.
                sequence.setCycleOption(cycleFlag.equals("Y"));
                // The cache size is passed on as the string read from the dictionary.
                sequence.setCacheOption(cacheValue);
                // add the sequence to the list
                addSequence(sequence);
            }
        } catch (SQLException e) {
            throw prepareLoadDbObjectsException(sql, e);
        } finally {
            close(rs);
            close(s);
        }
    }


    /**
     * Key used to select Oracle datatype mappings.
     */
    @Override
    protected String getDatatypeMappingCode() {
        return "ORACLE";
    }

    /**
     * Constructs and initializes a JDBC-driver information for Oracle DBMS
     *
     * @return JDBC driver details
     */
    @Override
    protected JdbcDriverInfo getJdbcDriverInfo() {
        // Created on first call and reused afterwards.
        if (driverInfo == null)
            driverInfo = new JdbcDriverInfo("Oracle JDBC driver", 11, 2, 4, 1);
        return driverInfo;
    }

    /**
     * Returns table name formatted as a string to be used in the queries to the metadata:
     * the schema and table names each enclosed in double quotes.
     *
     * @param schemaName the related parent schema name
     * @param tableName  the table name
     * @return the quoted table name
     */
    public String buildQueryTableName(String schemaName, String tableName) {
        // For ("HR","EMP") this returns "HR"."EMP". Quoted identifiers match Oracle names exactly,
        // including case.
        return String.format("\"%s\".\"%s\"", schemaName, tableName);
    }

    /**
     * Returns column name formatted as a string to be used in the queries to the
     * metadata: the column name enclosed in double quotes.
     *
     * @param schemaName the related parent schema name
     * @param tableName  the related parent table name
     * @param columnName the column name
     * @return the quoted column name
     */
    public String buildQueryColumnName(String schemaName, String tableName, String columnName) {
        // Only the column name is quoted; the schema and table arguments are not used.
        return String.format("\"%s\"", columnName);
    }

    /**
     * Returns the case sensitive flag for Oracle
     *
     * @return the case sensitive flag
     */
    protected int getCaseSensitive() {
        // Returns 0 regardless of database settings.
        return 0;
    }

    /**
     * Builds one Schema per owner in dba_dependencies with its column count and the other owners
     * it references. No schema filter is applied, and the connection comes from dbEnv.
     */
    @Override
    public List<Schema> getSchemasWithDependencies() throws MIRException {
        ArrayList<Schema> schemas = new ArrayList<>();
        Statement s = null;
        ResultSet rs = null;
        // DISTINCT on (owner, count, referenced owner) lists each referenced owner at most once
        // per owner, and ORDER BY 1 keeps rows of one owner together. For example, rows
        // (HR,120,HR), (HR,120,SYS) and (SALES,40,HR) give HR with count 120 depending on SYS, and
        // SALES with count 40 depending on HR.
        String sql = "SELECT DISTINCT d.owner, "
                + " (SELECT COUNT(*) FROM dba_tab_columns WHERE owner=d.owner) AS FeaturesCount, "
                + " d.referenced_owner"
                + " FROM dba_dependencies d"
                + " ORDER BY 1,2 ";
        // Starts empty; the first row is handled by the null-schema branch, so this value is never
        // matched.
        String lastOwner = "";
        try {
            s = createStatement(dbEnv.getDbConnection());
            rs = s.executeQuery(sql);
            Schema schema = null;
            while (rs.next()) {
                // Owners are quoted before comparing, so lastOwner and the names added to the list
                // hold quoted values.
                String owner = ImportBridge.quote(rs.getString(1));
                int featuresCnt = rs.getInt(2);
                String refOwner = ImportBridge.quote(rs.getString(3));
                // The first row, and each row whose owner differs from the previous one, starts a
                // new schema; this relies on the ORDER BY grouping.
                if (schema == null) {
                    schema = registerNewSchema(schemas, owner, featuresCnt, refOwner);
                    lastOwner = owner;
                } else if (owner.equals(lastOwner)) {
                    // A self-reference, compared case-insensitively, is not added as a dependency.
                    if (!owner.equalsIgnoreCase(refOwner))
                        schema.addDependentSchema(refOwner);
                } else {
                    schema = registerNewSchema(schemas, owner, featuresCnt, refOwner);
                    lastOwner = owner;
                }
            }
        } catch (SQLException e) {
            throw this.prepareLoadDbObjectsException(sql, e);
        } finally {
            close(rs);
            close(s);
        }
        return schemas;
    }

    /**
     * Creates a schema with its column count, records refOwner as a dependency unless it equals
     * owner ignoring case, and appends the schema to the list.
     */
    private Schema registerNewSchema(List<Schema> schemas, String owner, int featuresCnt, String refOwner) {
        Schema schema = new Schema(null, owner, featuresCnt);
        if (!owner.equalsIgnoreCase(refOwner))
            schema.addDependentSchema(refOwner);
        schemas.add(schema);
        return schema;
    }

}
