/*
 * Reads metadata from a Netezza database by querying its _V_ system views, building on the
 * PostgreSQL importer. Each load method builds a SQL string from a fixed SELECT plus schema and
 * table filter conditions and a system-schema exclusion. It binds the filter parameters through
 * prepareStatement, reads each row by column position and passes the built objects to the
 * inherited add methods. Catalog, argument and SQL-text loading are empty because loadClassifiers
 * registers view definitions and loadProcedures creates arguments and procedure source itself. In
 * every loop the fld counter must follow the SELECT column order of its matching build query.
 */
package MITI.bridges.jdbc4.Import.database.netezza;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.objects.Argument;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.database.objects.Synonym;
import MITI.bridges.jdbc4.Import.database.postgresql.PostgreSqlDatabaseImporter;
import MITI.bridges.jdbc4.Import.options.ImportOptions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetezzaDatabaseImporter extends PostgreSqlDatabaseImporter {

	private static final long serialVersionUID = 4414739023814361037L;

	/**
	 * Runs the superclass setup first, then tags the importer with the NETEZZA database type.
	 */
	protected NetezzaDatabaseImporter(ImportOptions options) throws MIRException {
		super(options);
		setDbType("NETEZZA");
	}

	/**
	 * Catalogs are not loaded; loadProperties takes the database name from the catalog option
	 * instead.
	 */
	@Override
	protected void loadCatalogs(Connection conn) throws MIRException {}
   
	/**
	 * Returns the third digit of the first single-digit triple in the version string, or -1 when
	 * none is found. For example, a string containing 7.0.3 matches "7.0.3", and substring(4,5)
	 * gives 3. Because each part must be one digit, a version such as 7.10.2 finds no match and
	 * yields -1.
	 */
	private int getSubVersion() {
      int subVersion = -1;
      // the sub version is the third digit of the first "d.d.d" found in the version string
      String version = getStrVersion();
      Pattern pattern = Pattern.compile("\\d\\.\\d\\.\\d");
      Matcher matcher = pattern.matcher(version);
      if (matcher.find()) {
         String subVer = matcher.group();
         subVer = subVer.substring(4,5);
         subVersion = Integer.parseInt(subVer);
      }
      return subVersion;
	}
	
   /**
    * Returns true for 7.0.3 and later. For example, 7.0.2 gives false, 7.1 and 8.x give true. A
    * sub-version of -1 makes every 7.0 release false.
    */
   @Override
   public boolean areSchemasSupported() {
      //Netezza 7.0.3 and higher
      return getMajorVersion() == 7 && getMinorVersion() == 0 && getSubVersion() >= 3 || getMajorVersion() == 7 && getMinorVersion() > 0 || getMajorVersion() > 7;
   }
	
	/**
	 * Builds a NOT IN condition on the given field that lists the SYSTEM_SCHEMAS entries, so that
	 * each query skips DEFINITION_SCHEMA and INFORMATION_SCHEMA.
	 */
	protected String buildNetezzaSystemObjectCondition(String fld) {
		String flist = getCommaSeparatedList(SYSTEM_SCHEMAS);
		return buildSystemObjectsCondition(fld, " NOT IN ", "(" + flist + ")");
	}

	/**
	 * A name wrapped in double quotes keeps its case and loses the quotes, while any other name is
	 * uppercased. For example, "MyDb" in quotes gives MyDb, and mydb gives MYDB.
	 */
	protected String getCatalogName(String catalog) {
		String catName;
		if (catalog.startsWith("\"") && catalog.endsWith("\"")) {
			catName = catalog.substring(1, catalog.length() - 1);
		} else {
			catName = catalog.toUpperCase();
		}
		return catName;
	}
	
   @Override
	protected void loadProperties(Connection conn) throws MIRException {
		super.loadProperties(conn);
		// Replaces dbName with the normalized catalog option once the inherited properties are
		// loaded.
		dbName = getCatalogName(options.getCatalog());
	}
	
	/**
	 * Joins each schema to its database row. WHERE 1=1 gives the appended filter conditions a
	 * fixed clause to extend.
	 */
	protected String buildSchemasMetadataQuery() {
		String query = "SELECT d.DATABASE, s.SCHEMA " + 
				"FROM _V_SCHEMA s INNER JOIN _V_DATABASE d ON s.DATABASE=d.DATABASE WHERE 1=1 " +
		    buildSchemaCondition("s.SCHEMA") + 
		    buildNetezzaSystemObjectCondition("SCHEMA");
		return query;
	}	

	@Override
	protected void loadSchemas(Connection conn) throws MIRException {
		Statement stmt = null;
		ResultSet rs = null;
		String sql = buildSchemasMetadataQuery();
		try {
			// Only schema filter parameters are bound, which matches the single schema condition
			// in this query.
			stmt = prepareStatement(conn, sql, options.getSchemasFilterParameters());
			rs = ((PreparedStatement) stmt).executeQuery();
			while (rs.next()) {
				int fld = 1;
				String dbName = rs.getString(fld++);
				String schemaName = rs.getString(fld++);
				Schema schema = new Schema(dbName, schemaName);
		      if (areSchemasSupported() && SYSTEM_SCHEMAS.contains(schemaName)) {
		         schema.setSystem(true);
		      }
				addSchema(schema);
			}
		} catch (SQLException e) {
			throw prepareLoadDbObjectsException(sql, e);
		} finally {
			close(rs);
			close(stmt);
		}
	}

	protected String buildTablesMetadataQuery() {
		String tablesSql = "SELECT DATABASE, SCHEMA, TABLENAME, DESCRIPTION, objid FROM _V_TABLE WHERE 1=1 " + 
				buildSchemaCondition("SCHEMA") + buildTableCondition("TABLENAME") +
		    buildNetezzaSystemObjectCondition("SCHEMA");
		return tablesSql;
	}

	protected String buildViewsMetadataQuery() {
		String viewsSql = "SELECT DATABASE, SCHEMA, VIEWNAME, OBJTYPE, DESCRIPTION, DEFINITION, objid FROM _V_VIEW WHERE 1=1 " + 
				buildSchemaCondition("SCHEMA") + buildTableCondition("VIEWNAME") +
		    buildNetezzaSystemObjectCondition("SCHEMA");
		return viewsSql;
	}
	
	@Override
	protected void loadClassifiers(Connection conn, Collection<Schema> schemas) throws MIRException {
		Statement stmt = null;
		ResultSet rs = null;
		
		// 1. Collect Tables
		String sqlText = buildTablesMetadataQuery();
		try {
			// Parameters are passed in the same order as the conditions in the query: the schema
			// filter first, then the table filter.
			stmt = prepareStatement(conn, sqlText, options.getSchemasFilterParameters(), options.getTableFilterParameters());
			rs = ((PreparedStatement) stmt).executeQuery();
			while (rs.next()) {
				int fld = 1;
				String dbName = rs.getString(fld++);
				String schemaName = rs.getString(fld++);
				String tablename = rs.getString(fld++);
				// Rows from _V_TABLE are always typed TABLE, while views below take their type
				// from the OBJTYPE column.
				String type = "TABLE";
				String comment = rs.getString(fld++);
				String objid = rs.getString(fld++);
				createClassifier(dbName, schemaName, tablename, type, comment, objid);
			}
		} catch (SQLException e) {
			throw prepareLoadDbObjectsException(sqlText, e);
		} finally {
			close(rs);
			close(stmt);
		}
		
		// 2. Collect Views
		sqlText = buildViewsMetadataQuery();
		SqlText sqlView;
		try {
			stmt = prepareStatement(conn, sqlText, options.getSchemasFilterParameters(), options.getTableFilterParameters());
			rs = ((PreparedStatement) stmt).executeQuery();
			while (rs.next()) {
				int fld = 1;
				String dbName = rs.getString(fld++);
				String schemaName = rs.getString(fld++);
				String viewname = rs.getString(fld++);
				String objType = rs.getString(fld++);
				String comment = rs.getString(fld++);
				String definition = rs.getString(fld++);
            String objid = rs.getString(fld++);
				createClassifier(dbName, schemaName, viewname, objType, comment, objid);
				// Each view also registers its DEFINITION text as a VIEW SqlText, keyed by
				// database, schema and view name.
				sqlView = new SqlText(dbName, schemaName, viewname);
				sqlView.setObjectType(SqlText.ObjectType.VIEW);
				sqlView.setSqlText(definition);
				addSqlText(sqlView);
			}
		} catch (SQLException e) {
			throw prepareLoadDbObjectsException(sqlText, e);
		} finally {
			close(rs);
			close(stmt);
		}
	}
	
	/**
	 * ATTCOLLENG becomes the column size, and the scale is a constant 0, so every column is loaded
	 * with scale 0. RC.objid is selected but not read by loadFeatures.
	 */
	protected String buildColumnsMetadataQuery() {
		String colsSql = "SELECT RC.DATABASE, RC.SCHEMA, RC.NAME, RC.ATTNAME, RC.DESCRIPTION, RC.COLDEFAULT, " + 
				"DT.DATATYPE, RC.ATTCOLLENG, 0 AS NUMERIC_SCALE, RC.ATTNOTNULL, RC.ATTNUM, RC.objid " + 
				"FROM _V_RELATION_COLUMN RC JOIN _V_DATATYPE DT ON (DT.OBJID = RC.ATTTYPID) WHERE 1=1 " + 
				buildSchemaCondition("RC.SCHEMA") + buildTableCondition("RC.NAME") +
		    buildNetezzaSystemObjectCondition("RC.SCHEMA");
		return colsSql;
	}
	
	@Override
	protected void loadFeatures(Connection conn, Collection<Schema> schemas) throws MIRException {
		Statement stmt = null;
		ResultSet rs = null;
		String sql = buildColumnsMetadataQuery();
		try {
			stmt = prepareStatement(conn, sql, options.getSchemasFilterParameters(), options.getTableFilterParameters());
			rs = ((PreparedStatement) stmt).executeQuery();
			while (rs.next()) {
				int fld = 1;
				String dbName = rs.getString(fld++);
				String schemaName = rs.getString(fld++);
				String tablename = rs.getString(fld++);
				String colname = rs.getString(fld++);
				String comment = rs.getString(fld++);
				String defValue = rs.getString(fld++);
				String typeName = rs.getString(fld++);
				// getInt returns 0 when the column value is SQL NULL.
				int size = rs.getInt(fld++);
				int scale = rs.getInt(fld++);
				String nullable = rs.getString(fld++);
				int position = rs.getInt(fld++);

				Feature field = new Feature(dbName, schemaName, tablename, colname, getNameCanonicalForm(colname));
				field.setTypeName(typeName);
				field.setTypeDisplayName(typeName);
				field.setSize(size);
				field.setScale(scale);
				// ATTNOTNULL is read as text. A value starting with F, such as "f", marks the
				// column nullable, and "t" marks it not nullable.
				field.setNullable(nullable.toUpperCase().startsWith("F"));
				field.setPosition(position);
				field.setDefaultValue(defValue);
				field.setComment(comment);
				// This must run after setSize, so that for "(ANY)" types the table maximum
				// replaces ATTCOLLENG.
				fixTypeNameLength(field);
				addFeature(field);
			}
		} catch (SQLException e) {
			throw prepareLoadDbObjectsException(sql, e);
		} finally {
			close(rs);
			close(stmt);
		}
	}

	// longer type names come before their prefixes, so the first match wins
	private static HashMap<String, Integer> datatypesSupportedANY = new LinkedHashMap<String, Integer>();
	static {
		// Iteration depends on LinkedHashMap insertion order even though the field is typed as
		// HashMap. For example, NUMERIC(ANY) maps to NUMERIC with size 38.
		datatypesSupportedANY.put("NUMERIC", 38);
		datatypesSupportedANY.put("CHARACTER VARYING", 64000);
		datatypesSupportedANY.put("CHARACTER", 64000);
		datatypesSupportedANY.put("CHAR VARYING", 64000);
		datatypesSupportedANY.put("CHAR", 64000);
		datatypesSupportedANY.put("VARCHAR", 64000);
		datatypesSupportedANY.put("NATIONAL CHARACTER VARYING", 16000);
		datatypesSupportedANY.put("NATIONAL CHARACTER", 16000);
		datatypesSupportedANY.put("NATIONAL CHAR VARYING", 16000);
		datatypesSupportedANY.put("NATIONAL CHAR", 16000);
		datatypesSupportedANY.put("NCHAR", 16000);
		datatypesSupportedANY.put("NVARCHAR", 16000);
		datatypesSupportedANY.put("DECIMAL", 38);
		datatypesSupportedANY.put("DEC", 38);
		datatypesSupportedANY.put("DOUBLE PRECISION", 15);
		datatypesSupportedANY.put("DOUBLE", 15);
		datatypesSupportedANY.put("FLOAT8", 15);
		datatypesSupportedANY.put("FLOAT4", 6);
		datatypesSupportedANY.put("FLOAT", 15);
		datatypesSupportedANY.put("REAL", 6);
	}

	/**
	 * Leaves any type name without "(ANY)" unchanged. Otherwise it strips the name to the first
	 * prefix found in insertion order and sets that prefix's maximum size. For example, CHARACTER
	 * VARYING(ANY) becomes CHARACTER VARYING with size 64000. When no prefix matches, nothing
	 * changes. Procedure arguments pass through here too.
	 */
	private void fixTypeNameLength(Feature feature) {
		String typeName = feature.getTypeName();
		final String anyTypeDenot = "(ANY)";
		if (!typeName.contains(anyTypeDenot)) {
			return;
		}
		for (Map.Entry<String, Integer> entry : datatypesSupportedANY.entrySet()) {
			String key = entry.getKey();
			if (typeName.startsWith(key)) {
				feature.setTypeName(key);
				feature.setSize(entry.getValue());
				break;
			}
		}
	}

	/**
	 * Case-insensitive ordering lets contains match information_schema or Definition_Schema as
	 * well.
	 */
	private static final TreeSet<String> SYSTEM_SCHEMAS = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	static {
		String[] schemas = {"DEFINITION_SCHEMA", "INFORMATION_SCHEMA"};
		Collections.addAll(SYSTEM_SCHEMAS, schemas);
	}
	
   @Override
   protected String buildCandidateKeyMetadataQuery() {
      // CONTYPE='p' keeps primary keys only, with one row per key column; CONSEQ gives the
      // column's order within the key.
      String query = "SELECT DATABASE, SCHEMA, RELATION, CONSTRAINTNAME, ATTNAME, CONSEQ " +
      		"FROM _V_RELATION_KEYDATA WHERE CONTYPE='p' " + 
      		buildSchemaCondition("SCHEMA") + buildTableCondition("RELATION") +
            buildNetezzaSystemObjectCondition("SCHEMA");
      return query;
   }
	
	@Override
	protected void loadCandidateKeyColumns(Connection conn, Collection<Schema> schemas) throws MIRException {
		Statement stmt = null;
		ResultSet rs = null;
		String sql = buildCandidateKeyMetadataQuery();
		try {
			stmt = prepareStatement(conn, sql, options.getSchemasFilterParameters(), options.getTableFilterParameters());
			rs = ((PreparedStatement) stmt).executeQuery();
			while (rs.next()) {
				int fld = 1;
				String dbName = rs.getString(fld++);
				String schemaName = rs.getString(fld++);
				String tablename = rs.getString(fld++);
				String pkName = rs.getString(fld++);
				String pkColumnName = rs.getString(fld++);
				short pkSequenceNumber = rs.getShort(fld++);

				KeyColumn keyColumn = new KeyColumn(dbName, schemaName, tablename, pkName, pkColumnName);
				keyColumn.setPosition(pkSequenceNumber);
				
				keyColumn.setPrimary(true);
				keyColumn.setUnique(true);
				keyColumn.setDisabled(true);
				addCandidateKeyColumn(keyColumn);
			}
		} catch (SQLException e) {
			throw prepareLoadDbObjectsException(sql, e);
		} finally {
			close(rs);
			close(stmt);
		}
	}
	
	@Override
	protected String buildForeignKeyColumnsMetadataQuery() {
		// CONTYPE='f' keeps foreign keys, with one row per column pair linking a referencing
		// column to its referenced primary key column.
		String fkSql = "SELECT DATABASE, SCHEMA, RELATION, CONSTRAINTNAME, ATTNAME, PKDATABASE, PKSCHEMA, PKRELATION, " + 
				"REFCONSTRNAME, PKATTNAME, CONSEQ, UPDT_TYPE, DEL_TYPE, DEFERRABLE, DEFERRED " + 
				"FROM _V_RELATION_KEYDATA k WHERE CONTYPE='f' " + 
				buildSchemaCondition("SCHEMA") + buildTableCondition("RELATION") +
            buildNetezzaSystemObjectCondition("SCHEMA");
		return fkSql;
	}

	@Override
	protected void loadForeignKeyColumns(Connection conn, Collection<Schema> schemas) throws MIRException {
		Statement stmt = null;
		ResultSet rs = null;
		String sql = buildForeignKeyColumnsMetadataQuery();
		try {
			stmt = prepareStatement(conn, sql, options.getSchemasFilterParameters(), options.getTableFilterParameters());
			rs = ((PreparedStatement) stmt).executeQuery();
			while (rs.next()) {
				int fld = 1;
				String fkDbName     = rs.getString(fld++);
				String fkSchemaName = rs.getString(fld++);
				String fkTablename  = rs.getString(fld++);
				String fkName       = rs.getString(fld++);
				String fkColumnName = rs.getString(fld++);
				String pkDbName     = rs.getString(fld++);
				String pkSchemaName = rs.getString(fld++);
				String pkTablename  = rs.getString(fld++);
				String pkName       = rs.getString(fld++);
				String pkColumnName = rs.getString(fld++);
				short  pkSequenceNumber = rs.getShort(fld++);
				String updateRule   = rs.getString(fld++);
				String deleteRule   = rs.getString(fld++);
				String deferrable   = rs.getString(fld++);
				String initDeferred = rs.getString(fld++);
				// immediateCheck is true for any DEFERRABLE text except "NOT DEFERRABLE", and the
				// second flag is true only for "INITIALLY IMMEDIATE". For example, NOT DEFERRABLE
				// with INITIALLY IMMEDIATE passes false and true to getDeferrability.
				boolean immediateCheck = !deferrable.equalsIgnoreCase("NOT DEFERRABLE");
				boolean deferrabilityInitialim = initDeferred.equalsIgnoreCase("INITIALLY IMMEDIATE");
				
				KeyColumn fk = new KeyColumn(fkDbName, fkSchemaName, fkTablename, fkName, fkColumnName);
				KeyColumn pk = new KeyColumn(pkDbName, pkSchemaName, pkTablename, pkName, pkColumnName);
				// The CONSEQ position is set on the foreign key column only.
				fk.setPosition(pkSequenceNumber);
				
            Association ks = new Association(pk, fk);
            ks.setUpdateRule(getRuleType(updateRule));
            ks.setDeleteRule(getRuleType(deleteRule));
            ks.setDeferrability(getDeferrability(immediateCheck, deferrabilityInitialim));
            ks.setDisabled(true);
            addForeignKeyColumn(ks);
			}
		} catch (SQLException e) {
			throw prepareLoadDbObjectsException(sql, e);
		} finally {
			close(rs);
			close(stmt);
		}
	}
	
	protected String buildProcedureMetadataQuery() {
		// Combines procedures and functions with UNION. Functions get an empty source string, and
		// the literal tenth column records which kind each row is. The schema condition appears in
		// both branches, so the schema filter parameters are bound twice.
		String sql = "SELECT OBJID, DATABASE, SCHEMA, PROCEDURE, RESULT, ARGUMENTS, PROCEDURESOURCE, PROCEDURESIGNATURE, " +
		      "RETURNS, 'PROCEDURE' FROM _V_PROCEDURE WHERE 1=1 " + 
		      buildSchemaCondition("SCHEMA") + buildNetezzaSystemObjectCondition("SCHEMA") + 
		      "UNION SELECT OBJID, DATABASE, SCHEMA, FUNCTION, RESULT, ARGUMENTS, '', FUNCTIONSIGNATURE, RETURNS, 'FUNCTION' " + 
		      "FROM _V_FUNCTION WHERE 1=1 " +
		      buildSchemaCondition("SCHEMA") + buildNetezzaSystemObjectCondition("SCHEMA");
		return sql;
	}

	@Override
	protected void loadProcedures(Connection conn, Collection<Schema> schemas) throws MIRException {
		Statement stmt = null;
		ResultSet rs = null;
		String sql = buildProcedureMetadataQuery();
		try {
			stmt = prepareStatement(conn, sql, options.getSchemasFilterParameters(), options.getSchemasFilterParameters());
			rs = ((PreparedStatement) stmt).executeQuery();
			while (rs.next()) {
				int fld = 1;
				String objid            = rs.getString(fld++);
				String dbName           = rs.getString(fld++);
				String schemaName       = rs.getString(fld++);
				String routineName      = rs.getString(fld++);
				String returnType       = rs.getString(fld++);
				String argumentType     = rs.getString(fld++);
				String routineSource    = rs.getString(fld++);
				// The kind is read directly from column 10, skipping the signature and RETURNS
				// columns.
				String type             = rs.getString(10);
				
				final Procedure procedure = new Procedure(dbName, schemaName, null, routineName, type);
				procedure.setId(objid);
				addProcedure(procedure);
				
            // The return type is stored as a RESULT argument with an empty name, linked to the
            // routine through its object id.
            Argument arg = new Argument(dbName, schemaName, null, routineName, "", "");
            arg.setTypeName(returnType);
            arg.setTypeDisplayName(returnType);
            arg.setKind(Argument.ArgumentType.RESULT);
            arg.setProcedureId(objid);
            addArgument(arg);
            fixTypeNameLength(arg);
            
            // ARGUMENTS is expected to be a parenthesized list, and its first and last characters
            // are dropped. For example, (INTEGER, VARCHAR(10)) gives two IN arguments, $0 INTEGER
            // and $1 VARCHAR(10). An empty list () gives no IN arguments.
            String digest = argumentType.substring(1, argumentType.length() - 1).trim();
            if (!digest.isEmpty()) {
               List<String> types = Arrays.asList(digest.split("\\s*,\\s*"));
               int ind = 0;
               for (String argType : types) {
                  // Arguments are named positionally from $0 upward, and the same zero-based index
                  // is used as the position.
                  String argNumber = "$" + String.valueOf(ind);
                  arg = new Argument(dbName, schemaName, null, routineName, argNumber, getNameCanonicalForm(argNumber));
                  arg.setTypeName(argType);
                  arg.setTypeDisplayName(argType);
                  arg.setKind(Argument.ArgumentType.IN);
                  arg.setPosition(ind);
                  arg.setProcedureId(objid);
                  addArgument(arg);
                  fixTypeNameLength(arg);
                  ind++;
               }
            }
				
				// Only procedures get a SqlText. The CREATE statement is rebuilt from the name,
				// the argument list, the return type and the stored body wrapped in BEGIN_PROC and
				// END_PROC.
				if (type.equals("PROCEDURE")) {
    				SqlText sqlText = new SqlText(dbName, schemaName, routineName); // RoutineName
    				sqlText.setObjectType(SqlText.ObjectType.PROCEDURE);
    				sqlText.setSqlText("CREATE OR REPLACE PROCEDURE " + routineName + argumentType +
    				   " RETURNS " + returnType + " LANGUAGE NZPLSQL AS \nBEGIN_PROC\n" + routineSource + "\nEND_PROC;");
    				sqlText.setProcedureId(objid);
    				addSqlText(sqlText);
				}
			}
		} catch (SQLException e) {
			throw prepareLoadDbObjectsException(sql, e);
		} finally {
			close(rs);
			close(stmt);
		}
	}

	/**
	 * Arguments are created in loadProcedures, so this loader does nothing.
	 */
	@Override
	protected void loadArguments(Connection conn, Collection<Schema> schemas) throws MIRException {}

	/**
	 * View definitions come from loadClassifiers and procedure source from loadProcedures, so this
	 * loader does nothing.
	 */
	@Override
	protected void loadSqlTexts(Connection conn, Collection<Schema> schemas) throws MIRException {}

	protected String buildSynonymsMetadataQuery() {
		// Reads synonym rows along with the database, schema and object each synonym refers to.
		String synomymsQuery = "SELECT OBJID, OWNER, SYNONYM_NAME, REFDATABASE, REFSCHEMA, REFOBJNAME, CREATEDATE, OBJTYPE, OBJCLASS, DESCRIPTION, OBJDELIM FROM _V_SYNONYM " +
            "WHERE OBJTYPE='SYNONYM' " + buildSchemaCondition("SCHEMA") + buildNetezzaSystemObjectCondition("SCHEMA");
		return synomymsQuery;
   }	
   
	@Override
	protected void loadSynonyms(Connection conn, Collection<Schema> schemas) throws MIRException {
		final String selectSql = buildSynonymsMetadataQuery();
		Statement stmt = null;
		ResultSet rs = null;
		// When the schema list is not empty, any "(?)" in the query is replaced by the literal
		// list of schema names.
		String schemaList = getSchemaList(schemas);
		String sql = schemaList.isEmpty() ? selectSql
			  : selectSql.replace("(?)", "(" + schemaList + ")");
		if (sql == null || sql.length() == 0) {
			return;
		}
		try {
			stmt = prepareStatement(conn, sql, options.getSchemasFilterParameters());
			// Rows are read forward only, and the driver is asked to fetch 1000 rows per round
			// trip.
			stmt.setFetchDirection(ResultSet.FETCH_FORWARD);
			stmt.setFetchSize(1000);
			rs = ((PreparedStatement) stmt).executeQuery();
			while (rs.next()) {
				// Reading starts at column 2, skipping OBJID, and the synonym is built with a null
				// id. Only OWNER through REFOBJNAME are read.
				int fld = 2;
				String objid = null,
				owner = rs.getString(fld++),
				synonymName = rs.getString(fld++),
				refer_database = rs.getString(fld++),
				refer_schema = rs.getString(fld++),
				refer_object = rs.getString(fld++);
				Synonym syn = new Synonym(objid, owner, synonymName, refer_database, refer_schema, refer_object);
				addSynonym(syn);
			}
		} catch(SQLException e) {
			throw prepareLoadDbObjectsException(sql, e);
		} finally {
			close(rs);
			close(stmt);
		}
	}

	@Override
	protected String getDatatypeMappingCode() {
		return "NETEZZA";
	}

	@Override
	protected DatabaseImporter.JdbcDriverInfo getJdbcDriverInfo() {
		// The driver info is created on first use and cached in driverInfo for later calls.
		if (driverInfo == null) {
			driverInfo = new DatabaseImporter.JdbcDriverInfo("Netezza JDBC Driver", 4, 6, 3, 0);
		}
		return driverInfo;
	}
   
   @Override
   protected String getNameCanonicalForm(String refObjectName) {
      return refObjectName.toUpperCase();
   }
}
