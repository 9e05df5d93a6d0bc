/*
 * Reads database metadata through the standard JDBC DatabaseMetaData API and turns it into schema,
 * table, column, key, index, routine, argument, synonym and SQL text objects, which it registers
 * with the base importer. Construction resolves a store type from the product name, may set a
 * default schema filter and autodetects case sensitivity. loadProperties then decides whether
 * catalogs stand in for schemas, and that schemaless flag steers schema discovery, catalog
 * switching and several per-table lookups. Each per-schema loader first calls schemaInit to switch
 * the connection's current catalog, reads result columns by JDBC position and closes the result in
 * finally. Optional configured queries for synonyms and SQL text run through processQueryTemplate
 * with a small per-row processor interface.
 */
package MITI.bridges.jdbc4.Import.database.jdbc;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.FilterValidator;
import MITI.bridges.jdbc4.Import.database.objects.Argument;
import MITI.bridges.jdbc4.Import.database.objects.Argument.ArgumentType;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Association.RuleType;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.Classifier.ClassifierType;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.IndexMember;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.database.objects.SqlText.ObjectType;
import MITI.bridges.jdbc4.Import.database.objects.Synonym;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.jdbc4.Import.options.JdbcImportOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJdbcGeneric.MBI_JDBC4GEN;
import MITI.messages.MIRModelBridge.BLIB;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * JDBC importer.
 */
public class JdbcDatabaseImporter extends DatabaseImporter {

	/** Serial unique identifier. */
	private static final long serialVersionUID = 5614885869655244306L;

	// -------------------------------------------------------------------
	// Constants
	// -------------------------------------------------------------------
	
	private final static HashMap<String, String> productsToStores = new HashMap<>();
	static {
		// Maps the product name returned by getProductName, matched exactly and case-sensitively,
		// to a store type string; several product names share one store type. An unknown name
		// leaves storeType null, which init logs and getSystemType turns into "JDBC".
		productsToStores.put("ACCESS", "ACCESS");
		productsToStores.put("Adaptive Server Enterprise", "SYBASE AS ENTERPRISE");
		productsToStores.put("DB2/390", "DB2/390");
		productsToStores.put("DB2/6000", "DB2/6000");
		productsToStores.put("DB2/CS", "DB2/CS");
		productsToStores.put("DB2/NT", "DB2/UDB");
		productsToStores.put("DB2/NT64", "DB2/UDB");
		productsToStores.put("DB2/MVS", "DB2/MVS");
		productsToStores.put("DB2 for DB2 for z/OS VUE", "DB2/ZOS");
		productsToStores.put("DB2/LINUXX8664", "DB2/MVS");
		productsToStores.put("DB2 UDB for AS/400", "AS/400");
		productsToStores.put("Microsoft SQL Server", "MICROSOFT SQL SERVER");
		productsToStores.put("Netezza NPS", "NETEZZA");
		productsToStores.put("Oracle", "ORACLE");
		productsToStores.put("PostgreSQL", "POSTGRESQL");
		productsToStores.put("Greenplum", "POSTGRESQL");
		productsToStores.put("Teradata", "TERADATA");
		productsToStores.put("MySQL", "MYSQL");
		productsToStores.put("Vertica Database", "HP VERTICA");
		productsToStores.put("ParAccel", "POSTGRESQL");
		productsToStores.put("Amazon RedShift", "POSTGRESQL");
		productsToStores.put("Snowflake", "SNOWFLAKE");
        }

	/** Defines supported classifier types. */
	private static String[] CLASSIFIER_TYPES = new String[] { "TABLE", "VIEW" };

	/**
	 * Constructor.
	 *  @param options Import options.
	 */
	protected JdbcDatabaseImporter(ImportOptions options) throws MIRException {
		// Passing false means no database connection is required, so init skips all of its
		// detection work.
		super(options, false);
		init();
	}

	/**
	 * Constructor.
	 *
	 * @param options Import options.
	 * @param isRequireDatabaseConnection Flag indicates a database connection requirement.
	 */
	protected JdbcDatabaseImporter(ImportOptions options, boolean isRequireDatabaseConnection) throws MIRException {
		// init reads options, dbEnv and isRequireDatabaseConnection, so it has to run after the
		// super call.
		super(options, isRequireDatabaseConnection);
		init();
	}

	// -------------------------------------------------------------------
	// Instance methods
	// -------------------------------------------------------------------

	/** Resolved store type. */
	String storeType = null;

	/** Indicates that the database case sensitivity couldn't be determined. */
	private boolean isUndefinedCaseSensitive = false;

	/**
	 * Importer initialization.
	 *
	 * @throws MIRException An import error.
	 */
	private void init() throws MIRException {
		// Without a required connection nothing is detected: storeType stays null and case
		// sensitivity stays as configured.
		if (isRequireDatabaseConnection) {
			String productName = getProductName();
			storeType = productsToStores.get(productName);
			// An unmatched product name is only logged; the import continues with the generic
			// system type.
			if (storeType == null) {
				MBI_JDBC4GEN.ERR_BAD_SYSTEMTYPE.log(productName);
			}

			// Set importer type.
			setDbType(getSystemType());

			// When no schema was given, the environment's default schema, if there is one, becomes
			// both the schema option and the schema filter; if there is none, loadSchemas may pick
			// one later.
			if (options.getSchemasText().isEmpty()) {
				String defaultSchemaName = dbEnv.getDefaultSchemaName();
				if (defaultSchemaName != null) {
					options.setSchemas(defaultSchemaName);
					JdbcImportBridge.setSchemaFilter((JdbcImportOptions) options, defaultSchemaName);
				}
			}

			JdbcImportOptions importOptions = (JdbcImportOptions) options;
			// Autodetection runs only when the case-sensitivity option is 0. A store that keeps
			// mixed case sets it to 1, which fixCaseSensitive turns into case-sensitive objects;
			// otherwise it becomes 2.
			if (importOptions.getCaseSensitive() == 0) {
				if (dbEnv.isCaseSensitivePropertiesLoaded()) {
					if (dbEnv.getStoresMixedCase()) {
						BLIB.DBG_DEBUG.log("Autodetected database case sensitive mode.");
						importOptions.setCaseSensitive((byte) 1);
					} else {
						BLIB.DBG_DEBUG.log("Autodetected database case insensitive mode.");
						importOptions.setCaseSensitive((byte) 2);
					}
				} else {
					// The option stays 0 here, and the flag makes getNormalizedName upper-case
					// every imported name instead.
					BLIB.DBG_DEBUG.log("Can't determine case sensitivity of a database. Will be used upper case as the normal form.");
					isUndefinedCaseSensitive = true;
				}
			}
		}
	}

	/**
	 * Returns true in every case; the loaders reset the shared connection's current catalog
	 * through schemaInit before their metadata calls.
	 */
	protected boolean isSingleThreaded() {
		return true;
	}

	/** Import catalog schema-less flag. */
	private boolean isSchemaless;

	/**
	 * {@inheritDoc}
	 */
	protected void loadProperties(Connection conn) throws MIRException {
		// Vendor, host, domain and database name come from constants and the connection string,
		// not from the driver; the domain is the whole connection string.
		vendorName = "Oracle Corporation";
		hostName = extractHost(options.getConnectionString());
		domainName = options.getConnectionString();
		dbName = "";
		dbDescription = "";

		String catalog = ((JdbcImportOptions)options).getCatalog();
		// A configured catalog becomes the connection's current catalog and the database name;
		// failing to switch aborts the import with MIRException.
		if (catalog != null) {
			try {
				conn.setCatalog(catalog);
				BLIB.DBG_DEBUG.log("USE " + catalog);
			} catch (SQLException e) {
				BLIB.DBG_DEBUG.log("Can't switch to " + catalog);
				throw new MIRException(e);
			}
			dbName = catalog;
		} else {
			// Otherwise the driver's current catalog is used; any error is swallowed and dbName
			// keeps the empty string set above.
			try {
				dbName = conn.getCatalog();
			} catch (Exception ex) {
			}
		}

		// The schemaless option forces the mode; otherwise the driver's answers decide, and
		// detection may itself set the option.
		if (!((JdbcImportOptions)options).isSchemaless()) {
			isSchemaless = checkSchemaless(conn);
		} else {
			isSchemaless = true;
		}
	}

	/**
	 * Checks if a connection is schemaless.
	 *
	 * @param conn Database connection.
	 * @return A flag indicating if a connection is schemaless, i.e. catalogs are meta for schemas.
	 */
	protected boolean checkSchemaless(Connection conn) {
		// Both lists are gathered with every Throwable swallowed, so a driver that fails on one of
		// the calls is treated as returning nothing for it.
		boolean rv = false;

		// Get catalogs list.
		List<String> catalogs = new ArrayList<>();
		ResultSet rset = null;
		try {
			rset = conn.getMetaData().getCatalogs();
			while (rset.next()) {
				// Only the first column is read; the names are used just for counting.
				catalogs.add(rset.getString(1));
			}
		} catch (Throwable ex) {
		} finally {
			close(rset);
		}

		// Get schemas list.
		List<String> schemas = new ArrayList<>();
		rset = null;
		try {
			rset = conn.getMetaData().getSchemas();
			while (rset.next()) {
				schemas.add(rset.getString(1));
			}
		} catch (Throwable ex) {
		} finally {
			close(rset);
		}

		// Schemaless means the driver lists at least one catalog but no schema: 3 catalogs and 0
		// schemas gives true, 0 and 0 gives false, and 3 and 2 gives false. A true result is also
		// recorded in the options.
		if (schemas.size() == 0 && catalogs.size() > 0) {
			((JdbcImportOptions)options).setSchemaless();
			rv = true;

			BLIB.DBG_DEBUG.log("Detected schemaless database instance.");
		}

		return rv;
	}

	/** Known URL schemas. */
	static String[] prefixes = new String [] { "jdbc:oracle:thin:@", "jdbc:teradata://", "jdbc:as400://", "jdbc:db2://", "jdbc:sqlserver://",
                                                   "jdbc:sybase:Tds:", "jdbc:netezza://", "jdbc:mysql://", "jdbc:postgresql://"
						 };

	/**
	 * Strips the first matching known prefix, then takes the text up to whichever of ':' or '/'
	 * comes first. For example, "host1:5432/db" after a prefix yields "host1", "host1/db" yields
	 * "host1", and a bare "host1" yields an empty string. An unlisted prefix yields an empty
	 * string, and a null connection string throws.
	 */
	private String extractHost(String jdbcConnectionString) {
		int idx;
		String result = "";

		String remains = null;
		for(String oneOfThem : prefixes) {
			if (jdbcConnectionString.startsWith(oneOfThem)) {
				remains = jdbcConnectionString.substring(oneOfThem.length());
				break;
			}
		}
		if (remains != null) {
			idx = remains.indexOf("/");
			// Without a slash the host ends at the first colon, and with no colon there is nothing
			// to delimit, so the result stays empty.
			if (idx == -1) {
				if(remains.indexOf(":") == -1){
					result = "";
				} else {
					result = remains.substring(0, remains.indexOf(":"));
				}
			} else {
				idx = remains.indexOf(":");
				if(idx == -1){
					result = remains.substring(0, remains.indexOf("/"));					
				} else {
					// With both separators present, the earlier one ends the host, so "h/x:y"
					// yields "h" and not "h/x".
					if(remains.indexOf(":") < remains.indexOf("/")){
						result = remains.substring(0, remains.indexOf(":"));						
					}else{
						result = remains.substring(0, remains.indexOf("/"));						
					}
				}
			}
		}

		return result;
	}

	/**
	 * A connection counts as usable when it is non-null and getMetaData succeeds; no query is run.
	 */
	protected boolean testConnection(Connection connection) {
		DatabaseMetaData metadata = null;
		try {
			if (connection != null)
				metadata = connection.getMetaData();
		} catch (SQLException e) {}
		return metadata != null;
	}

	/**
	 * Registers each catalog name the driver lists, read by the TABLE_CAT label. Unlike
	 * checkSchemaless, a driver error here aborts with MIRException.
	 */
	protected void loadCatalogs(Connection conn) throws MIRException {
		ResultSet rset = null;
		try {
			rset = conn.getMetaData().getCatalogs();
			while(rset.next()){
				addCatalog(rset.getString("TABLE_CAT"));
			}
		} catch (SQLException sqle) {
			throw new MIRException(sqle);
		} finally {
			close(rset);
		}
	}

	/**
	 * Discovers schemas (catalogs in schemaless mode), picks a default schema filter when none was
	 * set, then registers the schemas that pass the filter and belong to the current catalog.
	 */
	protected void loadSchemas(Connection conn) throws MIRException {
		List<Schema> schemas = new ArrayList<>();

		String schemaName = "";
		ResultSet rset = null;
		String catalogName;
		try {
			// The current catalog is captured first; it is used later to reject schemas that
			// report a different catalog.
			catalogName = conn.getCatalog();
		} catch (SQLException e) {
			throw new MIRException(e);
		}
		try {
			try {
				if (isSchemaless) {
					BLIB.DBG_DEBUG.log("Initialized schemaless mode.");
					rset = conn.getMetaData().getCatalogs();
				} else {
					rset = conn.getMetaData().getSchemas();
				}
				// A two-column result is read as name then catalog; a result with any other column
				// count gives a null catalog. An empty result still yields one schema with an
				// empty name, so the per-schema loaders run once.
				if (rset.next()) {
					int columns = rset.getMetaData().getColumnCount();
					do {
						schemaName = rset.getString(1);
						String aCatalogName = null;
						if (columns == 2) {
							aCatalogName = rset.getString(2);
						}
						schemas.add(new Schema(aCatalogName, schemaName));
					} while(rset.next());
				} else {
					schemas.add(new Schema(null, schemaName));
				}

			} catch (Exception ex){
				// Any failure falls back to distinct catalog and schema pairs taken from the full
				// table list; the outer SQLException catch covers a failure of that fallback.
				BLIB.DBG_DEBUG.log("The JDBC driver doesn't support 'getSchemas' method. Loading all tables schemes.");
				schemas = getSchemasFromTablesList(conn);
			}
		} catch (SQLException sqle) {
			throw new MIRException(sqle);
		} finally {
			close(rset);
		}

		// The quoted, comma-separated list is built only for the debug log; the trailing comma is
		// cut off when at least one schema exists.
		StringBuilder builder = new StringBuilder();
		schemas.forEach(
				s -> builder.append("'" + s.getName() + "',")
		);
		int schemaListLen = builder.length();
		if (schemaListLen > 0) {
			builder.setLength(schemaListLen - 1);
			BLIB.DBG_DEBUG.log("Detected schemas list: " + builder.toString());
		}

		//schema was not defined via schema parameter, connectionString, database parameters
		if (dbEnv.getDefaultSchemaName() == null && options.getSchemas().size() == 0) {
			// With no schema from any source, the first discovered name that is not
			// information_schema, "All" or "DBC" (ignoring case) and does not start with SYS or
			// DB_ becomes the quoted filter. For example, [SYSTEM, DB_X, SALES] picks SALES. If
			// every name is excluded, the filter stays unset.
			String defaultSchemaName = schemas.stream()
					.filter(schema ->
						!schema.getName().equalsIgnoreCase("information_schema") && !schema.getName().toUpperCase().startsWith("SYS")
							&& !schema.getName().equalsIgnoreCase("All") && !schema.getName().equalsIgnoreCase("DBC")
							&& !schema.getName().toUpperCase().startsWith("DB_")
					)
					.findFirst()
					.map(Schema::getName)
					.orElse(null);

			if (defaultSchemaName != null) {
				JdbcImportBridge.setSchemaFilter((JdbcImportOptions) options, String.format("'%s'", defaultSchemaName));
			}
		}

		//apply schema filter
		SqlFilterPrinter originalSchemaFilterPrinter = options.getSchemaPrinter();
		// Only a JDBC filter printer can be asked about single names; any other printer adds every
		// discovered schema without filtering or duplicate checks.
		if (originalSchemaFilterPrinter instanceof JdbcSqlFilterPrinter){
			JdbcSqlFilterPrinter schemaFilterPrinter = (JdbcSqlFilterPrinter) originalSchemaFilterPrinter;
			for(Schema schema: schemas){
				if (schemaFilterPrinter.isPrinted(schema.getName())){
					// skip schemas of other catalogs
					String catalogName0 = schema.getCatalogName();
					// A null catalog passes, and catalogs are compared ignoring case, so a schema
					// from another catalog is skipped.
					if (catalogName0 != null && !catalogName0.equalsIgnoreCase(catalogName)) {
						continue;
					}
					// Names already registered are skipped using exact comparison, so a schema
					// listed twice is added once.
					if (getSchemas().stream().filter( s -> s.getName().equals(schema.getName()) )
										.collect(Collectors.counting())!= 0l) {
						continue;
					}
					addSchema(schema);//only activated schemas should be added.
				}
			}
		} else {
			getSchemas().addAll(schemas);
		}

        // Logs the schemas that survived filtering, one per line, when there is at least one.
        List<Schema> loadedSchema = getSchemas();
		if(!loadedSchema.isEmpty()){
			BLIB.DBG_DEBUG.log("Filtered schemas list: ");
			loadedSchema.forEach(s-> BLIB.DBG_DEBUG.log("\t'"+s.getName()+"'"));
		}
	}

	/**
	 * Scans every table in the database with no filter and keeps one Schema for each distinct
	 * catalog.schema key, in the driver's table order. A null part becomes the text "null" inside
	 * the key. Errors propagate as SQLException for the caller to wrap.
	 */
	protected List<Schema> getSchemasFromTablesList(Connection jdbcConnection) throws SQLException {

		List<Schema> result = new ArrayList<>();
		ResultSet tables = null;
		try {
			tables = jdbcConnection.getMetaData().getTables(null, null, null, null);
			Set<String> schemas = new HashSet<>();
			while (tables.next()) {
				String catalog = tables.getString(1);
				String schema = tables.getString(2);
				if (schemas.add(catalog + "." + schema)) {
					result.add(new Schema(catalog, schema));
				}
			}
		} finally {
			if (tables != null) {
				tables.close();
			}
		}
		return result;
	}

	/**
	 * For each schema, switches the catalog and lists tables and views only, as CLASSIFIER_TYPES
	 * restricts the types.
	 */
	protected void loadClassifiers(Connection conn, Collection<Schema> schemas) throws MIRException {
		JdbcSqlFilterPrinter tablesPrinter = getTablesPrinter();

		for(Schema schema: schemas){
			String source =  "tables";
			schemaInit(source, conn, schema.getCatalogName(), schema.getName());
			ResultSet rset = null;
			try {
				rset = conn.getMetaData().getTables(schema.getCatalogName(), schema.getName(), "%", CLASSIFIER_TYPES);
				processClassifiers(tablesPrinter, schema.getCatalogName(), schema.getName(), rset);

				// The count covers classifiers from all schemas, so the retry with a null name
				// pattern happens only while no schema so far has produced a classifier.
				if (getClassifiers().size() == 0) {
					rset = conn.getMetaData().getTables(schema.getCatalogName(), schema.getName(), null, CLASSIFIER_TYPES);
					processClassifiers(tablesPrinter, schema.getCatalogName(), schema.getName(), rset);
				}
			} catch (SQLException sqle) {
				throw new MIRException(sqle);
			} finally {
				close(rset);
			}
		}
	}

	/**
	 * Reads name, type and remarks from JDBC positions 3, 4 and 5. The table filter sees the raw
	 * name, while the classifier stores the normalized name.
	 */
	private void processClassifiers(JdbcSqlFilterPrinter tablesPrinter, String catalogName, String schemaName, ResultSet rset) throws SQLException {
		while(rset.next()){
			String classifierName = rset.getString(3);
			String classifierType = rset.getString(4);
			String comment = rset.getString(5);

			if (isSystemTable(classifierName))
				continue;

			if(tablesPrinter != null && !tablesPrinter.isPrinted(classifierName)){
				continue;
			}

			createClassifier(catalogName, schemaName, getNormalizedName(classifierName), classifierType, comment);
		}
	}

	/**
	 * In schemaless mode the schema name is really a catalog, so it becomes the current catalog;
	 * otherwise only a non-null, non-empty catalog is set. Failures are only logged, and the
	 * following metadata call runs against whatever catalog was current.
	 */
	protected void schemaInit(String source, Connection conn, String catalog, String schema) {
		if (isSchemaless) {
			try {
				conn.setCatalog(schema);
				BLIB.DBG_DEBUG.log(String.format("Loading %s metadata. Default catalog is '%s'", source, schema));
			} catch (SQLException e) {
				BLIB.DBG_DEBUG.log("Can't set default catalog for schemaless database '" + schema + "'");
			}
		} else {
			if (catalog != null) {
				if (!catalog.isEmpty()) {
					try {
						conn.setCatalog(catalog);
						BLIB.DBG_DEBUG.log(String.format("Loading %s metadata. Default catalog is '%s'", source, catalog));
					} catch (SQLException e) {
						BLIB.DBG_DEBUG.log("Can't set default catalog '" + catalog + "'");
					}
				}
			}
		}
	}

	/**
	 * A type string other than the three constants leaves the classifier's type unset; the
	 * comparison is exact and case-sensitive.
	 */
	protected void createClassifier(String catalogName, String schemaName, String classifierName, String classifierType, String comment) {
		Classifier classifier = new Classifier(catalogName, schemaName, classifierName);
		if(classifierType.equals(TABLE)){
			classifier.setType(ClassifierType.TABLE);
		} else if(classifierType.equals(VIEW)){
			classifier.setType(ClassifierType.VIEW);
		} else if(classifierType.equals(MATERIALIZED_VIEW)){
			classifier.setType(ClassifierType.MATERIALIZED_VIEW);
		}
		fixCaseSensitive(classifier);
		classifier.setComment(comment);
		addClassifier(classifier);
	}

	/**
	 * Reads each schema's columns from JDBC positions: 3 table, 4 column, 5 SQL type code, 6 type
	 * name, 7 size, 9 decimal digits, 11 nullability, 12 remarks, 13 default value and 17 ordinal
	 * position.
	 */
	protected void loadFeatures(Connection conn, Collection<Schema> schemas) throws MIRException {
		JdbcSqlFilterPrinter tablesPrinter = getTablesPrinter();

		for (Schema schema : schemas) {

			String source =  "columns";
			schemaInit(source, conn, schema.getCatalogName(), schema.getName());
			ResultSet rset = null;
			try {
				rset = conn.getMetaData().getColumns(schema.getCatalogName(), schema.getName(), null, null);
				while (rset.next()) {
					String classifierName = rset.getString(3);
					String name = rset.getString(4);
					int type = rset.getInt(5);
					String typeCodeName = rset.getString(6);
					// The numeric java.sql.Types code is stored as text; for example, a VARCHAR
					// column has code 12, so typeName is "12", and the driver's type name is kept
					// for display.
					String typeName = Integer.toString(type);
					int size = rset.getInt(7);
					int scale = rset.getInt(9);
					int nullable = rset.getInt(11);
					String remarks = rset.getString(12);
					String defaultValue = "";
					// The default value is guarded on its own, so a driver that fails on column 13
					// loses only the default, and the column is still imported.
					try {
						defaultValue = rset.getString(13);
					} catch (Exception ex) {
						BLIB.DBG_DEBUG.log("Can't load default value for " + classifierName + "." + name + " (" + typeCodeName + "");
					}
                    int ordinalPosition = rset.getInt(17);

					// Filtering happens after the row is read; rejected tables contribute no
					// features.
					if (tablesPrinter != null && !tablesPrinter.isPrinted(classifierName)) {
						continue;
					}

					Feature feature = new Feature(schema.getCatalogName(), schema.getName(), getNormalizedName(classifierName), getNormalizedName(name), null);
					feature.setComment(remarks);
					feature.setTypeName(typeName);
					feature.setTypeDisplayName(typeCodeName);
					feature.setSize(size);
					feature.setScale(scale);
					// Only 0 (columnNoNulls) marks a column as not null; the unknown-nullability
					// code 2 counts as nullable.
					if (nullable == 0) {
						feature.setNullable(false);
					} else {
						feature.setNullable(true);
					}

                    feature.setPosition(ordinalPosition);

					feature.setDefaultValue(defaultValue);
					fixCaseSensitive(feature);
					addFeature(feature);
				}
			} catch(SQLException sqle) {
				// A SQLException ends this schema's column loop without rethrowing, so the
				// features added so far stay and the next schema continues. Only the error code
				// noted below gets a user-facing message.
				if (sqle.getErrorCode() == 1427) {
					// ORA-01427: single-row subquery returns more than one row
					BLIB.DBG_DEBUG.log("Oracle JDBC driver reported about error ORA-01427 when DatabaseMetadata.getColumns() called.");
					MBI_JDBC4GEN.ERR_JDBCDRIVER.log();
				}
			} finally {
				close(rset);
			}
		}
	}

	/**
	 * Returns possibly null classifiers printer.
	 * @return Possibly null classifiers printer.
	 */
	protected JdbcSqlFilterPrinter getTablesPrinter() {
		// Returns null when the configured printer is not a JDBC printer, and callers treat null
		// as accepting every table.
		SqlFilterPrinter printer = options.getTablesPrinter();
		JdbcSqlFilterPrinter tablesPrinter = null;
		if (printer instanceof JdbcSqlFilterPrinter) {
			tablesPrinter = (JdbcSqlFilterPrinter)printer;
		}
		return tablesPrinter;
	}

	protected void loadCandidateKeyColumns(Connection conn, Collection<Schema> schemas) throws MIRException {

		// Two URL prefixes switch to one primary-key lookup per loaded table; other drivers get
		// one schema-wide call with a null table name.
		if (options.getConnectionString().startsWith("jdbc:mysql://") || options.getConnectionString().startsWith("jdbc:sqlserver://"))
			loadCandidateKeyColumnsFromClassifiers(conn, schemas);
		else
			loadCandidateKeyColumnsFromSchemas(conn, schemas);
	}

	protected void loadCandidateKeyColumnsFromSchemas(Connection conn, Collection<Schema> schemas) throws MIRException {

		for (Schema schema : schemas) {
			String source =  "candidate keys";
			schemaInit(source, conn, schema.getCatalogName(), schema.getName());
			ResultSet rset = null;
			try {
				try {
					// If the driver fails to even open the result, the method returns at once and
					// the remaining schemas get no keys; a failure while reading rows aborts with
					// MIRException.
					rset = conn.getMetaData().getPrimaryKeys(schema.getCatalogName(), schema.getName(), null);
				} catch (Exception ex) {
					BLIB.DBG_DEBUG.log("The JDBC driver doesn't support DatabaseMetaData.getPrimaryKeys method. Some metadata will not imported.");
					return;
				}
				createPrimaryKeys(schema.getCatalogName(), schema.getName(), rset);
			} catch (SQLException sqle) {
				throw new MIRException(sqle);
			} finally {
				close(rset);
			}
		}
	}

	/**
	 * Iterates the classifiers already loaded, so loadClassifiers must run first. In schemaless
	 * mode the schema name is passed as the catalog with a null schema, because schemaless schemas
	 * are catalogs.
	 */
	protected void loadCandidateKeyColumnsFromClassifiers(Connection conn, Collection<Schema> schemas) throws MIRException {

		for (Classifier classifier : getClassifiers()) {
			ResultSet rset = null;
			try {
				try {
					if (isSchemaless) {
						rset = conn.getMetaData().getPrimaryKeys(classifier.getSchemaName(), null, classifier.getName());
					} else {
						rset = conn.getMetaData().getPrimaryKeys(classifier.getCatalogName(), classifier.getSchemaName(), classifier.getName());
					}
				} catch (Exception ex) {
					BLIB.DBG_DEBUG.log("The JDBC driver doesn't support DatabaseMetaData.getPrimaryKeys method. Some metadata will not imported.");
					return;
				}
				createPrimaryKeys(classifier.getCatalogName(), classifier.getSchemaName(), rset);
			} catch (SQLException sqle) {
				throw new MIRException(sqle);
			} finally {
				close(rset);
			}
		}
	}

	/**
	 * Reads JDBC positions 3 table, 4 column, 5 KEY_SEQ and 6 PK_NAME; catalog and schema come
	 * from the caller, not the row, and each row becomes one primary, unique key column.
	 */
	private void createPrimaryKeys(String catalogName, String schemaName, ResultSet rset) throws SQLException {
		while (rset.next()) {
			String classifierName = rset.getString(3);
			String featureName = rset.getString(4);
			short keySeq = rset.getShort(5);
			String pkName = rset.getString(6);

			KeyColumn keyColumn = new KeyColumn(catalogName, schemaName, getNormalizedName(classifierName), pkName, getNormalizedName(featureName));
			keyColumn.setPosition(keySeq);
			keyColumn.setPrimary(true);
			keyColumn.setUnique(true);
			addCandidateKeyColumn(keyColumn);
		}
	}

	protected void loadForeignKeyColumns(Connection conn, Collection<Schema> schemas) throws MIRException {

		if (options.getConnectionString().startsWith("jdbc:mysql://") || options.getConnectionString().startsWith("jdbc:sqlserver://"))
			loadForeignKeyColumnsFromClassifiers(conn, schemas);
		else
			loadForeignKeyColumnsFromSchemas(conn, schemas);
	}

	protected void loadForeignKeyColumnsFromSchemas(Connection conn, Collection<Schema> schemas) throws MIRException {

		for (Schema schema : schemas) {
			String source =  "foreign keys";
			schemaInit(source, conn, schema.getCatalogName(), schema.getName());
			ResultSet rset = null;

			// An empty or all-whitespace schema name becomes a null pattern, so the driver does
			// not narrow the search by schema.
			String pattern = schema.getName();
			if (pattern.trim().length() == 0)
				pattern = null;

			try {
				try {
					rset = conn.getMetaData().getExportedKeys(schema.getCatalogName(), pattern, null);
				} catch (Exception ex) {
					BLIB.DBG_DEBUG.log("The JDBC driver doesn't support DatabaseMetaData.getExportedKeys method. Some metadata will not imported.");
					return;
				}
				// Unlike primary keys, a SQLException here is only logged, and the next schema is
				// tried.
				createForeignKeys(schema.getCatalogName(), schema.getName(), rset);
			} catch (SQLException sqle) {
				BLIB.DBG_DEBUG.log("loadForeignKeyColumns: " + sqle.getMessage());
			} finally {
				close(rset);
			}
		}
	}

	protected void loadForeignKeyColumnsFromClassifiers(Connection conn, Collection<Schema> schemas) throws MIRException {

		for (Classifier classifier : getClassifiers()) {
			ResultSet rset = null;
			try {
				try {
					if (isSchemaless) {
						rset = conn.getMetaData().getExportedKeys(classifier.getSchemaName(), null, classifier.getName());
					} else {
						rset = conn.getMetaData().getExportedKeys(classifier.getCatalogName(), classifier.getSchemaName(), classifier.getName());
					}
				} catch (Exception ex) {
					BLIB.DBG_DEBUG.log("The JDBC driver doesn't support DatabaseMetaData.getExportedKeys method. Some metadata will not imported.");
					return;
				}
				createForeignKeys(classifier.getCatalogName(), classifier.getSchemaName(), rset);
			} catch (SQLException sqle) {
				throw new MIRException(sqle);
			} finally {
				close(rset);
			}
		}
	}

	/**
	 * Each row links the referenced column, placed in the caller's catalog and schema, to the
	 * referencing column, whose catalog and schema come from the row, so references across schemas
	 * keep their own location. Positions 9 to 14 are sequence, update rule, delete rule, FK name,
	 * PK name and deferrability.
	 */
	private void createForeignKeys(String catalogName, String schemaName, ResultSet rset) throws SQLException {
		while (rset.next()) {
			String pkClassifierName = rset.getString(3);
			String pkFeatureName = rset.getString(4);
			String fkCatalogName = rset.getString(5);
			String fkSchemaName = rset.getString(6);
			String fkClassifierName = rset.getString(7);
			String fkFeatureName = rset.getString(8);
			short keySeq = rset.getShort(9);
			short updateRule = rset.getShort(10);
			short deleteRule = rset.getShort(11);
			String fkName = rset.getString(12);
			String pkName = rset.getString(13);
			short deferrability = rset.getShort(14);

			KeyColumn pkColumn = new KeyColumn(catalogName, schemaName, getNormalizedName(pkClassifierName), pkName, getNormalizedName(pkFeatureName));
			KeyColumn fkColumn = new KeyColumn(fkCatalogName, fkSchemaName, getNormalizedName(fkClassifierName), fkName, getNormalizedName(fkFeatureName));
			// Only the referencing side carries the position inside the key.
			fkColumn.setPosition(keySeq);
			Association association = new Association(pkColumn, fkColumn);
			association.setUpdateRule(getRuleType(updateRule));
			association.setDeleteRule(getRuleType(deleteRule));
			association.setDeferrability(deferrability);
			addForeignKeyColumn(association);
		}
	}

	protected void loadIndexMembers(Connection conn,  Collection<Schema> schemas) throws MIRException {

		for (Classifier classifier : getClassifiers()) {
			// Views are skipped; any other classifier type, including materialized views, is
			// queried.
			if (classifier.getType().equals(ClassifierType.VIEW)) {
				continue;
			}
			ResultSet rset = null;
			try {
				// Approximate index data is requested; names containing '$' are skipped.
				if (isSchemaless) {
					rset = conn.getMetaData().getIndexInfo(classifier.getSchemaName(), null, classifier.getName(), false, true);
				} else {
					// A name that is skipped leaves rset null, which leads to the log message
					// below rather than to an error.
					if (classifier.getSchemaName() != null) {
						if (classifier.getSchemaName().indexOf("$") == -1 && classifier.getName().indexOf("$") == -1) {
							rset = conn.getMetaData().getIndexInfo(classifier.getCatalogName(), classifier.getSchemaName(), classifier.getName(), false, true);
						}
					} else {
						rset = conn.getMetaData().getIndexInfo(classifier.getCatalogName(), classifier.getSchemaName(), classifier.getName(), false, true);
					}
				}

				// A SQLException while reading one table is swallowed, so that table keeps the
				// index members added so far, and the loop moves to the next table.
				if (rset != null) {
					while (rset.next()) {
						boolean nonUnique = rset.getBoolean(4);
						String indexQualifier = rset.getString(5);
						String indexName = rset.getString(6);
						short type = rset.getShort(7);
						short ordinalPosition = rset.getShort(8);
						String featureName = rset.getString(9);
						String ascOrDesc = rset.getString(10);

						// Statistic rows describe the table rather than an index column, so they
						// are dropped.
						if (type == DatabaseMetaData.tableIndexStatistic)
							continue;

						IndexMember indexMember = new IndexMember(classifier.getCatalogName(), classifier.getSchemaName(), getNormalizedName(classifier.getName()), indexName, getNormalizedName(featureName));
						indexMember.setPosition(ordinalPosition);
						indexMember.setIndexQualifier(indexQualifier);
						indexMember.setUnique(!nonUnique);
						// the index of a key has the key's name (PostgreSQL, MySQL, SQL Server), and its column order
						indexMember.setCandidateKey(indexName);
						if (type == DatabaseMetaData.tableIndexClustered) {
							indexMember.setClustered(true);
						} else {
							indexMember.setClustered(false);
						}
						// Only "D" means descending; "A", null (sorting not reported) and any
						// other value count as ascending.
						if (ascOrDesc != null) {
							if (ascOrDesc.equals("D")) {
								indexMember.setAscending(false);
							} else {
								indexMember.setAscending(true);
							}
						} else {
							indexMember.setAscending(true);
						}
						addIndexMember(indexMember);
					}
				} else {
					BLIB.DBG_DEBUG.log("Can't load indexes for table '" + classifier.getSchemaName() + "." + classifier.getName() + "' due to an error at [JDBC API].getIndexInfo(...)");
				}
			} catch (SQLException sqle) {
			} finally {
				close(rset);
			}
		}
	}

	/**
	 * Procedures take the name and remarks from positions 3 and 7, and functions from positions 3
	 * and 4, matching the two JDBC result layouts. Both become Procedure objects that differ only
	 * in their kind string.
	 */
	protected void loadProcedures(Connection conn, Collection<Schema> schemas) throws MIRException {
		for (Schema schema : schemas) {
			String source =  "rountines";
			schemaInit(source, conn, schema.getCatalogName(), schema.getName());
			ResultSet rset = null;
			try {
				rset = conn.getMetaData().getProcedures(schema.getCatalogName(), schema.getName(), "%");
				while (rset.next()) {
					String name = rset.getString(3);
					String comment = rset.getString(7);

					Procedure procedure = new Procedure(schema.getCatalogName(),
							 							schema.getName(),
							 							null,
							 							stripName(name),
							 							"PROCEDURE");
					procedure.setComment(comment);
					addProcedure(procedure);
				}

				// Functions
				close(rset);
				// The procedure result is closed before rset is reused. Any Throwable from
				// getFunctions, including a method missing in an old driver, is only logged, so
				// the procedures stay loaded; the finally block closes the function result.
				try {
					rset = conn.getMetaData().getFunctions(schema.getCatalogName(), schema.getName(), "%");
					while (rset.next()) {
						String name = rset.getString(3);
						String comment = rset.getString(4);

						Procedure procedure = new Procedure(schema.getCatalogName(),
								 							schema.getName(),
								 							null,
								 							stripName(name),
								 							"FUNCTION");
						procedure.setComment(comment);
						addProcedure(procedure);
					}
				} catch (Throwable ex) {
					BLIB.DBG_DEBUG.log("The JDBC driver doesn't support getFunctions() method.");
				}
			} catch (SQLException sqle) {
				throw new MIRException(sqle);
			} finally {
				close(rset);
			}
		}
	}

	/**
	 * Cuts a name at its first ';' when that is past the first character: "CALC;1" gives "CALC",
	 * while ";x" and names without ';' stay whole. A null name throws.
	 */
	private String stripName(String name) {
		String result = null;
		int semIdx = name.indexOf(";");
		if (semIdx > 0) {
			result = name.substring(0, semIdx);
		} else {
			result = name;
		}
		return result;
	}

	/**
	 * Reads argument rows from JDBC positions: 3 routine, 4 name, 6 type code, 7 type name, 8
	 * precision, 10 scale and 13 remarks, plus COLUMN_TYPE by label for the direction.
	 */
	protected void loadArguments(Connection conn, Collection<Schema> schemas) throws MIRException {

		for (Schema schema : schemas) {
			String source =  "rountines arguments";
            schemaInit(source, conn, schema.getCatalogName(), schema.getName());
			ResultSet rset = null;
			try {
				rset = conn.getMetaData().getProcedureColumns(schema.getCatalogName(), schema.getName(), "%", "%");

				// The counter spans the whole schema result, not one routine. ORDINAL_POSITION is
				// read only while the counter is 1; the first zero or unreadable value switches to
				// numbering from the counter. For example, read positions 1, 2, 0, 3 become 1, 2,
				// 1, 2.
				int ord = 1;

				while (rset.next()) {
					String routineName = rset.getString(3);

					String name = rset.getString(4);
					int type = rset.getInt(6);
					String typeCodeName = rset.getString(7);
					String typeName = Integer.toString(type);
					int size = rset.getInt(8);
					int scale = rset.getInt(10);
					String remarks = rset.getString(13);
					int position = 0;
					if (ord == 1) {
						try {
							position = rset.getInt("ORDINAL_POSITION");
						} catch (SQLException ex) {
						}
					}
					if (position == 0) {
						position = ord++;
						if (position == 1) {
							BLIB.DBG_DEBUG.log("The JDBC driver doesn't support the JDBC 'ORDINAL_POSITION' property. The argument position will be autogenerated.");
						}
					}
					// Input, in-out and output columns map to their kinds; result and return-value
					// columns, and any other code, become UNKNOWN.
					short kindType = rset.getShort("COLUMN_TYPE");

					Argument argument = new Argument(schema.getCatalogName(), schema.getName(), null, stripName(routineName), getNormalizedName(name), getNameCanonicalForm(name));
					argument.setComment(remarks);
					argument.setTypeName(typeName);
					argument.setTypeDisplayName(typeCodeName);
					argument.setSize(size);
					argument.setScale(scale);
					argument.setPosition(position);
					switch (kindType) {
					case DatabaseMetaData.procedureColumnIn: {
						argument.setKind(ArgumentType.IN);
						break;
						}
					case DatabaseMetaData.procedureColumnInOut:
					    argument.setKind(ArgumentType.IN_OUT);
						break;
					case DatabaseMetaData.procedureColumnOut:
					    argument.setKind(ArgumentType.OUT);
					    break;
					default:
						argument.setKind(ArgumentType.UNKNOWN);
					}
					addArgument(argument);
				}
			} catch (SQLException sqle) {
				throw new MIRException(sqle);
			} finally {
				close(rset);
			}
		}
	}

	/**
	 * Synonyms come only from a configured query; with a null or empty query none are loaded.
	 */
	protected void loadSynonyms(Connection conn, Collection<Schema> schemas) throws MIRException {
		String query = ((JdbcImportOptions)options).getExtractSynonym();

		if (query == null || query.isEmpty()) {
			return;
		}

		processQueryTemplate(conn, schemas, query, new SynonymResultProcessor());
	}

	/**
	 * Expects rows of synonym schema, synonym name, target schema and target name. The pattern
	 * matches text starting with three bracket-quoted parts joined by dots, such as "[c].[s].[t]".
	 */
	class SynonymResultProcessor implements SqlResultProcessor {
		final Pattern sqlServerTemplate = Pattern.compile("^\\[([^\\[\\]]*)\\]\\.\\[([^\\[\\]]*)\\]\\.\\[([^\\[\\]]*)\\]");


		@Override
		public void process(ResultSet rset, boolean hasCatalog) throws SQLException {
			int i = 1;

			String synonymSchemaName = rset.getString(i++);
			String synonymName = rset.getString(i++);

			String refCatalog = null;
			String refSchema = rset.getString(i++);
			String refName = rset.getString(i++);

			// With no target schema, the target name is handed to CatalogQualifier together with
			// the synonym's schema; its catalog, schema and table are used only when it reports a
			// valid state, otherwise the name stays whole and the catalog stays null.
			if(refSchema == null || refSchema.isEmpty()) {
				CatalogQualifier qualifier = new CatalogQualifier(refName, synonymSchemaName);
				if (qualifier.hasValidState()) {
					refCatalog = qualifier.getCatalog();
					refSchema = qualifier.getSchema();
					refName = qualifier.getTable();
				}
			}

			// The synonym's own catalog is always null; both names are normalized.
			Synonym synonym = new Synonym(null,
										  synonymSchemaName,
										  getNormalizedName(synonymName),
										  refCatalog,
										  refSchema,
										  getNormalizedName(refName));

			addSynonym(synonym);
		}

		@Override
		public int getMaxColumnsCount() {
			// hasCatalog becomes true only when the query returns more than 5 columns, and process
			// here does not read that flag.
			return 5;
		}
	}

	/**
	 * The view SQL query runs whenever it is configured; the procedure text query also needs the
	 * stored-procedure-code option to be on and its query to be non-empty.
	 */
	protected void loadSqlTexts(Connection conn, Collection<Schema> schemas) throws MIRException {

		JdbcImportOptions importOptions = (JdbcImportOptions) options;
		String templateSql = importOptions.getExtractSql();
		if (templateSql != null && !templateSql.isEmpty()) {
			processQueryTemplate(conn, schemas, templateSql, new SqlTextResultProcessor());
		}

		if (!options.isImportStoredProceduresCode()) {
			return;
		}

		templateSql = importOptions.getExtractStoredProceduresText();

		if (templateSql == null || templateSql.isEmpty()) {
			return;
		}

		processQueryTemplate(conn, schemas, templateSql, new ProcedureTextResultProcessor());
	}

	/**
	 * Reads schema, name and body, preceded by a catalog column when hasCatalog is set. A 3-column
	 * result reads positions 1 to 3; a 4-column result takes position 1 as the catalog and the
	 * body from position 4.
	 */
	class SqlTextResultProcessor implements SqlResultProcessor {

		@Override
		public void process(ResultSet rset, boolean hasCatalog) throws SQLException {
			int i = 1;
			String catalogName = hasCatalog ? rset.getString(i++) : null;
			String schemaName = rset.getString(i++);
			String name = rset.getString(i++);
			String body = rset.getString(i++);

			SqlText sqlText = new SqlText(catalogName, schemaName, name);
			sqlText.setObjectType(ObjectType.VIEW);
			sqlText.setSqlText(body);

			addSqlText(sqlText);
		}

		@Override
		public int getMaxColumnsCount() {
			return 3;
		}
	}

	/**
	 * Same column layout and catalog rule as the view processor, but the text is stored as
	 * procedure SQL.
	 */
	class ProcedureTextResultProcessor implements SqlResultProcessor {

		@Override
		public void process(ResultSet rset, boolean hasCatalog) throws SQLException {
			int i = 1;
			String catalogName = hasCatalog ? rset.getString(i++) : null;
			String schemaName = rset.getString(i++);
			String name = rset.getString(i++);
			String body = rset.getString(i++);

			SqlText sqlText = new SqlText(catalogName, schemaName, name);
			sqlText.setObjectType(ObjectType.PROCEDURE);
			sqlText.setSqlText(body);

			addSqlText(sqlText);
		}

		@Override
		public int getMaxColumnsCount() {
			return 3;
		}
	}

	/**
	 * Replaces each literal "(?)" in the template with the parenthesized schema list text L, so
	 * "IN (?)" becomes "IN (L)". With an empty list the template runs unchanged, still containing
	 * "(?)".
	 */
	private void processQueryTemplate(Connection conn, Collection<Schema> schemas, String templateSql, SqlResultProcessor processor) throws MIRException {

		Statement stm = null;
		ResultSet rset = null;

		String schemaListText = getSchemaList(schemas);
		String query = null;
		if (schemaListText.isEmpty()) {
			query = templateSql;
		} else {
			query = templateSql.replace("(?)", "(" + schemaListText + ")");
		}

		if (query == null || query.length() == 0)
			return;

		try {
			stm = conn.createStatement();
			// Uses one forward-only statement with the configured fetch size, closed together with
			// its result in finally; any SQLException aborts with MIRException.
			stm.setFetchDirection(ResultSet.FETCH_FORWARD);
			stm.setFetchSize(options.getFetchSize());
			rset = stm.executeQuery(query);

			// The presence of a catalog column is inferred only from the column count exceeding
			// the processor's limit.
			boolean hasCatalog = rset.getMetaData().getColumnCount() > processor.getMaxColumnsCount();

			while (rset.next()) {
				processor.process(rset, hasCatalog);
			}
		} catch (SQLException sqle) {
			throw new MIRException(sqle);
		} finally {
			close(rset);
			close(stm);
		}
	}


	/**
	 * process is called once per row with the cursor already on that row; getMaxColumnsCount is
	 * the largest column count that is read as having no leading catalog column.
	 */
	interface SqlResultProcessor {
		void process(ResultSet rset, boolean hasCatalog) throws SQLException;
		int getMaxColumnsCount();
	}
	
	/**
	 * Maps the JDBC referential action codes to rule types, and any other value to UNSPECIFIED. A
	 * SQL NULL read through getShort arrives as 0, which is the cascade code.
	 */
	private static RuleType getRuleType(short ruleCode) {
		if (ruleCode == DatabaseMetaData.importedKeyNoAction) {
			return RuleType.NONE;
		}
		if (ruleCode == DatabaseMetaData.importedKeyCascade) {
			return RuleType.CASCADE;
		}
		if (ruleCode == DatabaseMetaData.importedKeySetNull) {
			return RuleType.SET_NULL;
		}
		if (ruleCode == DatabaseMetaData.importedKeySetDefault) {
			return RuleType.SET_DEFAULT;
		}
		if (ruleCode == DatabaseMetaData.importedKeyRestrict) {
			return RuleType.RESTRICT;
		}
		return RuleType.UNSPECIFIED;
	}

	/**
	 * Falls back to "JDBC" when the product name was unmapped or no connection was required.
	 */
	public String getSystemType() {
		if (storeType != null)
			return storeType;
		else
			return "JDBC";
	}

	/**
	 * Ables to checks if table is system.
	 * @param tableName Name of table to be checked.
	 * @return True if table is system, false if it is normal table.
	 */
	protected boolean isSystemTable(String tableName) {
		// No table is treated as a system table here; processClassifiers skips any name for which
		// this returns true.
		return false;
	}

	/**
	 * Sets the creation and modification dates to the default date.
	 *
	 * @param conn Database connection.
	 */
	protected void loadTimeProperties(Connection conn, Collection<Schema> schemas) throws MIRException {
		// Both dates take the value from getDefaultDate, and no metadata is queried.
		creationDate = getDefaultDate();
		modificationDate = getDefaultDate();
	}

	/**
	 * Returns the datatype mapping code.
	 * @return Datatype mapping code.
	 */
	protected String getDatatypeMappingCode() {
		return "JDBC";
	}

	public Set<String> validateSchemaOption(DatabaseImporter importer, boolean isOracle10gExpress)
		throws MIRException {

		// Validates the raw schema option text through FilterValidator against this importer, with
		// the flag set to true.
		FilterValidator filterValidator = new FilterValidator(options.getSchemasText());
		return filterValidator.validateSchema(this, true);
	}

	/**
	 * Returns case sensitive options.
	 * @return Case sensitive options.
	 */
	protected int getCaseSensitive() {
		// One system type forces value 1, case-sensitive, regardless of the option.
		if(getSystemType().equals("NETEZZA"))
			return 1;
		return ((JdbcImportOptions)options).getCaseSensitive();
    }

	/**
	 * Fixes case sensitive flag for objects.
	 * @param o DB object.
	 */
	private void fixCaseSensitive(DbObject o) {
		// Only value 1 marks the object; 0 and 2 leave its flag as constructed.
		int caseSensitive = getCaseSensitive();
		if(caseSensitive==1)
			o.setCaseSensitive(true);
    }

	/**
	 * Converts name to normal form if required.
	 * @param name Original name.
	 * @return Normalized name.
	 */
	private String getNormalizedName(String name) {
		// Upper-cases, so "Orders" becomes "ORDERS", only when init could not detect case
		// sensitivity; a null name then throws.
		if (isUndefinedCaseSensitive) {
			return name.toUpperCase();
		} else {
			return name;
		}
	}

	/** Table type. */
	protected static final String TABLE = "TABLE";

	/** View type. */
	protected static final String VIEW = "VIEW";

	/** Materialized view type. */
	protected static final String MATERIALIZED_VIEW = "MATERIALIZED VIEW";
}
