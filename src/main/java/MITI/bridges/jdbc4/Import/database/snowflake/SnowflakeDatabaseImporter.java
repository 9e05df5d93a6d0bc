/*
 * Reads Snowflake metadata from INFORMATION_SCHEMA views over a JDBC connection and passes each
 * row to the inherited add methods as catalogs, schemas, tables or views, columns, sequences and
 * view texts. loadProperties sets the database name first, switching the connection's catalog when
 * one is configured, and then calls loadCatalogs. Each later load method builds its query from the
 * inherited schema and table filter conditions plus a system-schema exclusion, runs it through
 * prepareStatement with the matching filter parameters, and closes the result set and statement in
 * finally. The static _systemSchemas set is shared by every instance and read by
 * buildShowflakeSystemObjectCondition, so whichever set was stored last decides what every
 * following query excludes.
 */
package MITI.bridges.jdbc4.Import.database.snowflake;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcDatabaseImporter;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.Sequence;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.jdbc4.Import.options.JdbcImportOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRModelBridge.BLIB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Collections;
import java.util.TreeSet;

/**
 * Implementation of JDBC database importer for Snowflake databases.
 */
public class SnowflakeDatabaseImporter extends JdbcDatabaseImporter {
	private static final long serialVersionUID = 5482057964581467220L;
	/**
	 * Static, so one value is shared by all importers in the JVM; the constructor and
	 * loadSchemas(con, set) both overwrite it.
	 */
	protected static TreeSet<String> _systemSchemas;

	protected SnowflakeDatabaseImporter(ImportOptions options) throws MIRException {
		super(options);
		this.supportsOperationsOverloading = true; 		
        // Resets the shared set on each construction, replacing any set an earlier
        // loadSchemas(con, set) call stored.
        _systemSchemas = SYSTEM_SCHEMAS;
		setDbType("SNOWFLAKE");
	}
	
	@Override
	protected void loadProperties(Connection con) throws MIRException {
		vendorName = "Snowflake Corporation";
		// extractHost drops the first JDBC_SNOWFLAKE_PREFIX.length() characters without checking
		// that they are that prefix.
		hostName = extractHost(options.getConnectionString());
		domainName = options.getConnectionString();
		dbName = "";
		dbDescription = "";
		
		// Use catalog from options or get current
		String catalogName = ((JdbcImportOptions) options).getCatalog();
		// A configured catalog is made current on the connection, and a failure there aborts the
		// import; otherwise the driver's current catalog is used, and any exception leaves dbName
		// as the empty string.
		if (catalogName != null) {
			try {
				con.setCatalog(catalogName);
			} catch (SQLException exc) {
				throw new MIRException(exc);
			}
			dbName = catalogName;
		} else {
			try {
				dbName = con.getCatalog();
			} catch (Exception ex) {
			} 
		}

		// Runs after the catalog switch, so loadCatalogs' con.getCatalog() sees the configured
		// catalog and takes the description from that database.
		loadCatalogs(con);
	}
	
	/**
	 * Returns the text before the first ':' or '/', whichever comes first. For example
	 * "host1:443/db1" gives "host1" and "host1/db1" gives "host1", but "host1?db=DB1", which has
	 * neither character, gives "".
	 */
	private String extractHost(String connectionString) {
		String str = connectionString.substring(SnowflakeImportBridge.JDBC_SNOWFLAKE_PREFIX.length());
		String host = "";

		if (str != null) {
			int pos = str.indexOf("/");
			if (pos == -1) {
				// get host
				int posColon = str.indexOf(":");
				if (posColon == -1) {
					host = "";
				} else {
					host = str.substring(0, posColon);
				}
			} else {
				int posColon = str.indexOf(":");
				if (posColon == -1) {
					host = str.substring(0, pos);
				} else {
					if (posColon < pos) {
						host = str.substring(0, posColon);
					} else {
						host = str.substring(0, pos);
					}
				}
			}
		}

		return host;
	}	
	
	protected void loadCatalogs(Connection con) throws MIRException {
		Statement st = null;
		ResultSet rs = null;

		try {
			// Get all databases and find "state" of current DB
			String currentDatabase = con.getCatalog();
			// The 1=1 keeps the WHERE clause well formed whatever the appended system-object
			// condition produces; only DATABASE_NAME and COMMENT of the selected columns are read.
			String sqlText = "SELECT DATABASE_OWNER, DATABASE_NAME, COMMENT, CREATED, LAST_ALTERED "
					+ "FROM INFORMATION_SCHEMA.DATABASES "
					+ "WHERE 1=1 "       
					+ buildShowflakeSystemObjectCondition("DATABASE_NAME");
			st = con.createStatement();
			
			rs = st.executeQuery(sqlText);
			while (rs.next()) {
				String catalogName = rs.getString(2);
				
				// Add catalog to DB schema
				addCatalog(catalogName);
				
				// If con.getCatalog() returned null, no row matches and dbDescription keeps the
				// empty string.
				if (catalogName.equals(currentDatabase)) {
					// Set DB's description. The dbDescription is used in DB schema root.
					dbDescription = rs.getString(3);
				}
			}
		} catch (SQLException exc) {
			throw new MIRException(exc);
		} finally {
			close(rs);
			close(st);
		}
	}

	/**
	 * Passes the current shared set, so the store at the top of the overload leaves it unchanged.
	 */
	@Override protected void loadSchemas(Connection con) throws MIRException {
		 loadSchemas(con, _systemSchemas);
	}
  	
	protected void loadSchemas(Connection con, TreeSet<String> systemSchemas) throws MIRException {
		// Stored before the query text is built because buildShowflakeSystemObjectCondition reads
		// the static field, not this parameter.
		_systemSchemas = systemSchemas;
		Statement st = null;
		ResultSet rs = null;
		String sqlText = "SELECT CATALOG_NAME, SCHEMA_NAME,COMMENT,SCHEMA_OWNER FROM INFORMATION_SCHEMA.SCHEMATA WHERE 1=1 "
					+ buildSchemaCondition("SCHEMA_NAME")
					+ buildShowflakeSystemObjectCondition("SCHEMA_NAME")
					; 
		try {
			// Only the schema filter parameters are passed, matching the single
			// buildSchemaCondition in the query.
			st = prepareStatement(con, sqlText, options.getSchemasFilterParameters());
			rs = ((PreparedStatement) st).executeQuery();
			while (rs.next()) {
				String catalogName = rs.getString(1);
				// The name is trimmed before the system lookup; with SYSTEM_SCHEMAS that lookup
				// ignores case.
				String schemaName = rs.getString(2).trim();
				Schema schema = new Schema(catalogName, schemaName);
				if (systemSchemas.contains(schemaName)) {
					schema.setSystem(true);
				}
				addSchema(schema);
			}
		} catch (SQLException exc) {
			throw prepareLoadDbObjectsException(sqlText, exc);
		} finally {
			close(rs);
			close(st);
		} 
	}

	@Override
	protected void loadClassifiers(Connection con, Collection<MITI.bridges.jdbc4.Import.database.objects.Schema> schemas) throws MIRException {
		Statement st = null;
		ResultSet rs = null;

		String sqlText = "SELECT TABLE_CATALOG, TABLE_SCHEMA, TABLE_NAME, TABLE_TYPE, COMMENT "
				+ "FROM INFORMATION_SCHEMA.TABLES "
				+ "WHERE TABLE_TYPE IN('BASE TABLE', 'VIEW') "
				+ buildSchemaCondition("TABLE_SCHEMA")
				+ buildTableCondition("TABLE_NAME")
				+ buildShowflakeSystemObjectCondition("TABLE_SCHEMA");
		
		try {
			// Schema parameters come before table parameters, in the same order as
			// buildSchemaCondition and buildTableCondition are appended to the SQL.
			st = prepareStatement(con, sqlText, options.getSchemasFilterParameters(), options.getTableFilterParameters());
			rs = ((PreparedStatement) st).executeQuery();
			while (rs.next()) {
				String catalogName = rs.getString(1);
				String schemaName = rs.getString(2);
				String name = rs.getString(3);
				String tableType = rs.getString(4);
				String description = rs.getString(5);
				Classifier cls = new Classifier(catalogName, schemaName, name);
				switch(tableType) {
					case "BASE TABLE":
						cls.setType(Classifier.ClassifierType.TABLE);
						break;
					case "VIEW":
						cls.setType(Classifier.ClassifierType.VIEW);
						break;
					default:
						// Any type other than the two expected ones is logged at debug level and
						// imported as a table instead of being skipped.
						BLIB.DBG_DEBUG.log("Detected undefined Table type - [" + tableType + "]. Trying to import as a table.");
						cls.setType(Classifier.ClassifierType.TABLE);
				}
				cls.setComment(description);
				addClassifier(cls);
			}
		} catch (SQLException exc) {
			throw prepareLoadDbObjectsException(sqlText, exc);
		} finally {
			close(rs);
			close(st);
		}
	}

	@Override protected void loadFeatures(Connection con, Collection<MITI.bridges.jdbc4.Import.database.objects.Schema> schemas) throws MIRException {
		Statement st = null;
		ResultSet rs = null;
		// INFORMATION_SCHEMA is excluded by name in SQL, apart from whatever the system-object
		// condition excludes.
		String sqlText = "SELECT TABLE_CATALOG, TABLE_SCHEMA, TABLE_NAME, COLUMN_NAME, ORDINAL_POSITION,"
				+" COLUMN_DEFAULT, IS_NULLABLE, DATA_TYPE, CHARACTER_MAXIMUM_LENGTH, NUMERIC_SCALE, COMMENT"
				+" FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA <> 'INFORMATION_SCHEMA' "
				+ buildSchemaCondition("TABLE_SCHEMA")
				+ buildTableCondition("TABLE_NAME")
				+ buildShowflakeSystemObjectCondition("TABLE_SCHEMA");

		try {
			st = prepareStatement(con, sqlText, options.getSchemasFilterParameters(), options.getTableFilterParameters());
			rs = ((PreparedStatement) st).executeQuery();
			while (rs.next()) {
				String catalogName = rs.getString(1);
				String schemaName = rs.getString(2);
				String className = rs.getString(3);
				String featureName = rs.getString(4);
				int position = rs.getInt(5);
				String defaultValue = rs.getString(6);
				String nullable = rs.getString(7);
				String dataType = rs.getString(8);			
				// getInt returns 0 for SQL NULL, so columns without a character length get size 0
				// and columns without a numeric scale get scale 0.
				int size = rs.getInt(9);
				int numericScale = rs.getInt(10);
				String description = rs.getString(11);
				
				// The canonical form is the lower-cased column name, from getNameCanonicalForm.
				Feature feat = new Feature(catalogName, schemaName, className, featureName, getNameCanonicalForm(featureName));
				feat.setTypeName(dataType);
				feat.setTypeDisplayName(dataType);
				feat.setSize(size); 
				feat.setScale(numericScale);
				// IS_NULLABLE must be non-null here; "YES" in any case marks the column nullable,
				// and any other value marks it not nullable.
				feat.setNullable(nullable.equalsIgnoreCase("YES"));
				feat.setPosition(position);
				feat.setDefaultValue(defaultValue);
				feat.setComment(description);								
				addFeature(feat);
			}
			
		} catch (SQLException exc) {
			throw prepareLoadDbObjectsException(sqlText, exc);
		} finally {
			close(rs);
			close(st);
		}
	}

	@Override protected void loadSequences(Connection con, Collection<MITI.bridges.jdbc4.Import.database.objects.Schema> schemas) throws MIRException {
		Statement st = null;
		ResultSet rs = null;

		
		// Only the schema filter applies, so sequences are not narrowed by the table filter.
		String sqlText = "SELECT SEQUENCE_CATALOG, SEQUENCE_SCHEMA, SEQUENCE_NAME, "
				+"   DATA_TYPE, NUMERIC_PRECISION, NUMERIC_SCALE, "
				+"   START_VALUE, MINIMUM_VALUE, MAXIMUM_VALUE, \"INCREMENT\", CYCLE_OPTION, "
				+"   \"COMMENT\"" 
				+" FROM INFORMATION_SCHEMA.SEQUENCES WHERE 1=1 " 
				+ buildSchemaCondition("SEQUENCE_SCHEMA")
				+ buildShowflakeSystemObjectCondition("SEQUENCE_SCHEMA");
		
		try {
			st = prepareStatement(con, sqlText, options.getSchemasFilterParameters());
			rs = ((PreparedStatement) st).executeQuery();
			while (rs.next()) {
				String catalogName = rs.getString(1);
				String schemaName = rs.getString(2);
				String sequenceName = rs.getString(3);
				
				String dataType = rs.getString(4);
				// NUMERIC_PRECISION is stored as the sequence size, the same slot that
				// CHARACTER_MAXIMUM_LENGTH fills for columns.
				int numericPrecision = rs.getInt(5);
				int numericScale = rs.getInt(6);

				String startValue = rs.getString(7);
				String minimumValue = rs.getString(8);				
				String maximumValue = rs.getString(9);				
				String increment = rs.getString(10);				
				String cycleOption = rs.getString(11);				
				String description = rs.getString(12);
								
				// Start value and increment are kept as the strings the driver returns, not parsed
				// as numbers.
				Sequence seq = new Sequence(catalogName, schemaName, sequenceName, startValue, increment);
				seq.setComment(description);
				seq.setTypeName(dataType);
				seq.setTypeDisplayName(dataType);
				seq.setSize(numericPrecision);
				seq.setScale(numericScale);
				seq.setMinValue(minimumValue);
				seq.setMaxValue(maximumValue);
				// Only the value "YES" in any case marks a cycling sequence; CYCLE_OPTION must be
				// non-null.
				seq.setCycleOption(cycleOption.equalsIgnoreCase("YES"));
				
				addSequence(seq);
			}
		} catch (SQLException exc) {
			throw prepareLoadDbObjectsException(sqlText, exc);
		} finally {
			close(rs);
			close(st);
		}
	}

	@Override
	protected void loadSqlTexts(Connection con, Collection<MITI.bridges.jdbc4.Import.database.objects.Schema> schemas) throws MIRException {
		Statement st = null;
		ResultSet rs = null;

		// Only the schema filter applies, so view texts are loaded for every view in the selected
		// schemas, including views the table filter left out of loadClassifiers.
		String sqlText = "SELECT TABLE_CATALOG,TABLE_SCHEMA,TABLE_NAME,VIEW_DEFINITION, COMMENT FROM INFORMATION_SCHEMA.VIEWS WHERE 1=1 "
				+ buildSchemaCondition("TABLE_SCHEMA")
				+ buildShowflakeSystemObjectCondition("TABLE_SCHEMA");

		try {
			st = prepareStatement(con, sqlText, options.getSchemasFilterParameters());
			rs = ((PreparedStatement) st).executeQuery();
			while (rs.next()) {
				String catalogName = rs.getString(1);
				String schemaName = rs.getString(2);
				String name = rs.getString(3);
				String definition = rs.getString(4);
				String description = rs.getString(5);
				
				SqlText sqlTxt = new SqlText(catalogName, schemaName, name);
				sqlTxt.setObjectType(SqlText.ObjectType.VIEW);
				sqlTxt.setSqlText(definition);
				sqlTxt.setComment(description);
				addSqlText(sqlTxt);
			}
		} catch (SQLException exc) {
			throw prepareLoadDbObjectsException(sqlText, exc);
		} finally {
			close(rs);
			close(st);
		}
	}
  
	/**
	 * No query runs; both timestamps take the inherited default date for every object.
	 */
	@Override protected void loadTimeProperties(Connection con, Collection<MITI.bridges.jdbc4.Import.database.objects.Schema> schemas) throws MIRException {
	   creationDate = getDefaultDate();
	   modificationDate = getDefaultDate();
	}
  
	// Uses JDBC tree printer for table printer
	@Override protected JdbcSqlFilterPrinter getTablesPrinter() {
		// Returns null when the configured printer is of another SqlFilterPrinter type.
		SqlFilterPrinter printer = this.options.getTablesPrinter();
		JdbcSqlFilterPrinter filter = null;
		if (printer instanceof JdbcSqlFilterPrinter) {
			filter = (JdbcSqlFilterPrinter) printer;
		}
		return filter;
	}
	
	/**
	 * The case-insensitive comparator lets contains() match "information_schema" as well as
	 * "INFORMATION_SCHEMA".
	 */
	private static final TreeSet<String>  SYSTEM_SCHEMAS = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
    static {
		String[] sysSchemas = {"INFORMATION_SCHEMA"};
		Collections.addAll(SYSTEM_SCHEMAS,sysSchemas);
    }
		
	/**
	 * Building system condition for Snowflake. Excludes objects whose name
	 * (given by the column objectName) is one of the system schemas.
	 */
	protected String buildShowflakeSystemObjectCondition(String objectName) {
     	// Joins the current shared set into one list and wraps it in parentheses, so with the
     	// default set the named column is tested with NOT IN against the single entry
     	// INFORMATION_SCHEMA.
     	String systemSchemasStr = getCommaSeparatedList(_systemSchemas);
        return buildSystemObjectsCondition(objectName, " NOT IN ", "(" + systemSchemasStr + ")");
	}
	
	@Override protected String getNameCanonicalForm(String name) {
		// String.toLowerCase() without an argument uses the JVM's default locale.
		return name.toLowerCase();
	}
	
	@Override protected String getDatatypeMappingCode() {
		return "SNOWFLAKE";
	}	
	
	//-----------------------------------------------------------------------------------------------------------

	@Override
	protected DatabaseImporter.JdbcDriverInfo getJdbcDriverInfo() {
		// Created on first call and cached in driverInfo, so later calls return the same object.
		if (driverInfo == null) {
			driverInfo = new DatabaseImporter.JdbcDriverInfo("Snowflake", 3, 6, 1, 0);
		}
		return driverInfo;
	}

	/**
	 * The catalog is ignored and only the name is wrapped in double quotes, e.g. Orders becomes
	 * "Orders".
	 */
	@Override public String buildQueryTableName(String catalog, String name) {
		return String.format("\"%s\"", name);
	}

	/**
	 * Catalog and table are ignored; only the column name is wrapped in double quotes.
	 */
	@Override public String buildQueryColumnName(String catalog, String table, String column) {
		return String.format("\"%s\"", column);
	}
	
	@Override protected int getCaseSensitive() {
		return 0;		
	}
}
