/*
 * Imports Hive databases, tables, columns and partition keys over JDBC by querying the relational
 * database that backs a Hive Metastore. createConnection switches to the metastore database and
 * picks the static formatter from the JDBC URL. Once per class load, it also checks that the
 * metastore tables exist and can be read. Every SQL string uses @NAME@ placeholders that the
 * formatter turns into quoted identifiers. loadMetadata runs tables, columns and partition keys as
 * three parallel tasks, each on its own connection. It then adds table properties on the main
 * connection, and only at the end reports any error a task recorded in the shared exeption field.
 */
package MITI.bridges.hive.Import.metastore;

import MITI.MIRException;
import MITI.bridges.hive.Import.DatabaseImporter;
import MITI.bridges.hive.Import.HiveImportOptions;
import MITI.bridges.hive.Import.objects.Classifier;
import MITI.bridges.hive.Import.objects.Feature;
import MITI.bridges.hive.Import.objects.IndexMember;
import MITI.bridges.hive.Import.objects.Schema;
import MITI.bridges.hive.Import.objects.SqlText;
import MITI.bridges.jdbc4.Import.database.PermissionValidator;
import MITI.ddl.util.HiveTableCustomPropertyFormatter;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRApacheHive.MBI_HIVEMSTOR;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * MIR Bridge for Apache Hive Importer
 */
public class HiveMetastoreImporter extends DatabaseImporter {

	/**
	 * Static, so every importer instance shares the formatter chosen by the most recent
	 * metadataInit call; it is null until createConnection has run once.
	 */
	static TableNameFormatter tf = null;

	HiveMetastoreImporter(HiveImportOptions options) throws MIRException {
		super(options);
	}

	void metadataInit() {
		switch (Pattern.compile("jdbc:([^:]+).+").matcher(options.getConnectionString()).replaceFirst("$1")) {
		case "mysql":
			tf = new MySQLTableFormatter();
			break;
		case "postgresql":
			tf = new PostgreSQLTableFormatter();
			break;
		default:
			tf = new GenericTableFormatter();
		}

		// Repeats the same extraction only for the log text, so the log shows the subprotocol next
		// to the chosen class.
		BLIB.DBG_DEBUG.log(String.format("Selected '%s (%s)' formatter",
				Pattern.compile("jdbc:([^:]+).+").matcher(options.getConnectionString()).replaceFirst("$1"),
				tf.getClass().getSimpleName()));
	}

	@Override
	protected boolean isCaseSensitive() {
		return false;
	}

	private String buildSchemaFilter(String prefixFieldName) {
		return options.getSchemaPrinter().getSQLFilter(prefixFieldName);
	}

	@Override
	protected void loadProperties(Connection c) throws MIRException {
		vendorName = "Apache";
		String dbVersion = null;
		DatabaseMetaData dbm;
		try {
			dbm = c.getMetaData();
		} catch (SQLException e) {
			throw new MIRException(e);
		}
		try {
			productName = dbm.getDatabaseProductName();
		} catch (SQLException e) {
			throw new MIRException(e);
		}
		// Hostname
		String sConnStr = options.getConnectionString();
		final String s = "://";
		int iTmpIdxTCP = sConnStr.indexOf(s);
		if (iTmpIdxTCP != -1) {
			iTmpIdxTCP += s.length();
			int i = sConnStr.indexOf(':', iTmpIdxTCP);
			if (i == -1)
				i = sConnStr.length();
			int j = sConnStr.indexOf('/', iTmpIdxTCP);
			if (j == -1)
				j = sConnStr.length();
			int k = sConnStr.indexOf('?', iTmpIdxTCP);
			if (k == -1)
				k = sConnStr.length();
			hostName = sConnStr.substring(iTmpIdxTCP, Math.min(i, Math.min(j, k)));
		}
		// Domain name
		domainName = options.getConnectionString();
		// Placeholder that survives only if getCatalog throws.
		dbName = "DEAFULT_MODEL_NAME";
		try {
			dbName = c.getCatalog();
		} catch (SQLException ex) {
			BLIB.DBG_DEBUG.log("Can't get Hive Metastore database name");
		}
		dbDescription = "";
		dbType = "HIVE";

	}

	@Override
	protected boolean testConnection(Connection c) {
		return c != null ? true : false;
	}

	@Override
	protected void loadSchemas(Connection c) throws MIRException {
		Statement st = null;
		ResultSet rs = null;

		String sql = tf.formatQuery("SELECT * FROM @DBS@");

		try {

			st = createStatement(c);
			rs = st.executeQuery(sql);
			while (rs.next()) {

				// Columns are read by position from SELECT *, so the code relies on DBS listing
				// id, comment, location, name and owner in that order.
				String DB_ID = rs.getString(1);
				String comment = rs.getString(2);
				String location = rs.getString(3);
				Schema schema = new Schema(rs.getString(4));
				String owner = rs.getString(5);
				schema.setComment(comment);
				schema.addUDP("location", location);
				schema.addUDP("owner_name", owner);
				addSchema(schema);

				{
					Statement st2 = null;
					ResultSet rs2 = null;
					// Per-database parameters are fetched with the id from the outer row while the
					// outer result set is still open, so a second statement is used. A failure
					// here is logged and the outer loop goes on to the next database.
					String sql2 = tf.formatQuery("SELECT * FROM @DATABASE_PARAMS@ WHERE @DB_ID@=" + DB_ID);
					try {
						st2 = createStatement(c);
						rs2 = st2.executeQuery(sql2);
						while (rs2.next()) {

							String k = rs2.getString(2);
							String v = rs2.getString(3);
							schema.addUDP("parameters", k + "=" + v);
						}
					} catch (Exception e) {
						MBI_APCHHIVE.ERR_EXECUTING_QUERY_FAILED.log(sql2, e.getMessage());
					} finally {
						close(st2);
						close(st2);
					}
				}
			}
			// An empty DBS is only logged; the method does not fail.
			if (schemas.size() == 0) {
				BLIB.DBG_DEBUG.log("The 'DBS' metadata table doesn't contains any records!");
			}
		} catch (Exception ex) {
			MBI_APCHHIVE.ERR_EXECUTING_QUERY_FAILED.log(sql, ex.getMessage());
		} finally {

			close(rs);
			close(st);
		}
	}

	@Override
	protected void initSchema(Connection dbConnection, Schema mir_schema) {

		Statement statement = null;
		ResultSet resultSet = null;

		// single quotes are doubled so the name stays inside the SQL literal
		String paramsQ = tf.formatQuery(
				"SELECT P.@PARAM_KEY@, P.@PARAM_VALUE@ FROM @DATABASE_PARAMS@ P INNER JOIN @DBS@ D ON P.@DB_ID@=D.@DB_ID@ AND D.@NAME@ ")
				+ " ='" + String.valueOf(mir_schema.getName()).replace("'", "''") + "'";

		// The quoted name is appended after formatQuery ran, so an '@' inside a schema name is not
		// turned into an identifier quote.
		try {
			statement = createStatement(dbConnection);
			resultSet = statement.executeQuery(paramsQ);

			while (resultSet.next()) {
				String k = resultSet.getString(1);
				String v = resultSet.getString(2);
				mir_schema.addUDP("parameters", k + "=" + v);
			}
		} catch (Exception ex) {
			MBI_APCHHIVE.ERR_EXECUTING_QUERY_FAILED.log(paramsQ, ex.getMessage());
		} finally {

			close(resultSet);
			close(statement);
		}
	}

	@Override
	protected void loadClassifiers(Connection dbConnection, Collection<Schema> mir_schemas) throws MIRException {

		// Returns twelve columns per table; the subquery takes MAX of any parameter whose key is
		// COMMENT in any case, so at most one description comes back per table. "WHERE 1=1" keeps
		// the SQL valid when both filters are empty.
		String sql = tf
				.formatQuery("SELECT T.@CREATE_TIME@, T.@LAST_ACCESS_TIME@, T.@OWNER@, D.@NAME@, T.@TBL_NAME@, T.@TBL_TYPE@, @VIEW_ORIGINAL_TEXT@, S.@INPUT_FORMAT@, S.@OUTPUT_FORMAT@, S.@LOCATION@, L.@SLIB@, "
						+ "(SELECT MAX(@PARAM_VALUE@) FROM @TABLE_PARAMS@ WHERE UPPER(@PARAM_KEY@)='COMMENT' AND @TBL_ID@=T.@TBL_ID@) AS DESCRIPTION"
						+ " FROM @TBLS@ T" + " INNER JOIN @DBS@ D ON T.@DB_ID@=D.@DB_ID@"
						+ " INNER JOIN @SDS@ S ON T.@SD_ID@=S.@SD_ID@" + " LEFT OUTER JOIN @SERDES@ L ON S.@SERDE_ID@=L.@SERDE_ID@ WHERE 1=1 "
				+ buildSchemaFilter("D.@NAME@") + buildTableFilter("T.@TBL_NAME@"));
		Statement st = null;
		ResultSet rs = null;

		try {
			// the filters' '?' take their values: the schema filter's, then the table filter's
			st = prepareStatement(dbConnection, sql, options.getSchemaPrinter().getSQLFilterParameters(), options.getTablePrinter().getSQLFilterParameters());
			rs = ((PreparedStatement) st).executeQuery();

			while (rs.next()) {

				// getLong returns 0 for SQL NULL, so a missing time is shown as the epoch in
				// Pacific time: "Wed, Dec 31 16:00:00 PST 1969".
				String T_CREATEDTIME = parseTime(rs.getLong(1));
				String T_ACCESSTIME = parseTime(rs.getLong(2));
				String T_OWNER = rs.getString(3);
				String D_NAME = rs.getString(4);
				String T_NAME = rs.getString(5);
				String T_TYPE = rs.getString(6);
				String T_SQL = rs.getString(7);
				String S_INPUT_FORMAT = rs.getString(8);
				String S_OUTPUT_FORMAT = rs.getString(9);
				String S_LOCATION = rs.getString(10);
				String L_SLIB = rs.getString(11);
				String COMMENT = rs.getString(12);

				// Only the literal UNKNOWN type is dropped; any other unmatched type still becomes
				// a classifier of type UNKNOWN below.
				if (T_TYPE.equalsIgnoreCase("UNKNOWN"))
				{
					BLIB.DBG_DEBUG.log("Ignore unknown table " + D_NAME + "." + T_NAME);
					continue;
				}

				Classifier classifier = new Classifier(D_NAME, T_NAME);
				if (T_TYPE.equalsIgnoreCase("MANAGED_TABLE")) {

					classifier.setType(Classifier.ClassifierType.TABLE);
				} else if (T_TYPE.equalsIgnoreCase("EXTERNAL_TABLE")) {

					classifier.setType(Classifier.ClassifierType.EXTERNAL_TABLE);
					classifier.setExternalOwnerPath(S_LOCATION);
					classifier.addUDP("EXTERNAL", "TRUE");
				} else if (T_TYPE.equalsIgnoreCase("VIRTUAL_VIEW")) {

					classifier.setType(Classifier.ClassifierType.VIEW);
					// A view also gets a SqlText entry, registered even when the stored view text
					// is null.
					SqlText sqlText = new SqlText(null, D_NAME, T_NAME);
					sqlText.setObjectType(SqlText.ObjectType.VIEW);
					if (T_SQL != null) {

						sqlText.setSqlText(T_SQL);
					}
					addSqlText(sqlText);
				}

				else {

					classifier.setType(Classifier.ClassifierType.UNKNOWN);
				}

				if (COMMENT != null) {

					classifier.setComment(COMMENT);
				}

				classifier.addUDP("CreateTime", T_CREATEDTIME);
				classifier.addUDP("last_modified_time", T_ACCESSTIME);
				classifier.addUDP("Owner", T_OWNER);
				classifier.addUDP("Location", S_LOCATION);
				classifier.addUDP("SerDe Library", L_SLIB);
				classifier.addUDP("InputFormat", S_INPUT_FORMAT);
				classifier.addUDP("OutputFormat", S_OUTPUT_FORMAT);

				addClassifier(classifier);

			}
		} catch (Exception ex) {

			// Unlike loadSchemas, a failure here is rethrown, so the tables task records it
			// through registerThreadException.
			MBI_APCHHIVE.ERR_EXECUTING_QUERY_FAILED.log(sql, ex.getMessage());
			throw new MIRException(ex);
		}

		finally {

			close(rs);
			close(st);
		}

	}

	protected void loadTablesProperties(Connection dbConnection, Collection<Schema> schemas) throws MIRException {

		// CreateTime and last_modified_time are left out because loadClassifiers already stores
		// them as UDPs. ORDER BY 1,2,3 groups all rows of one table together, sorted by key.
		String sql = tf.formatQuery("SELECT D.@NAME@, T.@TBL_NAME@, P.@PARAM_KEY@, P.@PARAM_VALUE@" + " FROM @TBLS@ T"
				+ " INNER JOIN @DBS@ D ON T.@DB_ID@=D.@DB_ID@" + " INNER JOIN @TABLE_PARAMS@ P ON T.@TBL_ID@=P.@TBL_ID@"
				+ " WHERE T.@TBL_TYPE@<>'UNKNOWN'" + " AND P.@PARAM_KEY@ NOT IN(" + buildPredefinedParametersNames() + ")"
				+ " " + buildSchemaFilter("D.@NAME@") + buildTableFilter("T.@TBL_NAME@") + 
				" ORDER BY 1,2,3");

		Statement st = null;
		ResultSet rs = null;

		try {
			// the filters' '?' take their values: the schema filter's, then the table filter's
			st = prepareStatement(dbConnection, sql, options.getSchemaPrinter().getSQLFilterParameters(), options.getTablePrinter().getSQLFilterParameters());
			rs = ((PreparedStatement) st).executeQuery();

			// Remembers the hash of the previous row's table, so searchClassifier runs once per
			// table rather than once per row.
			Integer lastThash = 0;
			Classifier currentC = null;
			while (rs.next()) {
				
				String D_NAME = rs.getString(1);
				String T_NAME = rs.getString(2);
				String k = rs.getString(3);
				String v = rs.getString(4);
				Integer thash = buildTableHash(D_NAME, T_NAME);

				if (lastThash.intValue() != thash.intValue()) {

					lastThash = thash;
					currentC = searchClassifier(thash);
				}

				// Rows for tables with no classifier are skipped; the lookup only finds
				// classifiers that the tables task added earlier.
				if (currentC != null) {

					// Each row reads back the current TBLPROPERTIES value and stores it with this
					// row's formatted pair appended. The value therefore grows across all rows of
					// the table.
					String currentVal = currentC.getPropertyValue("TBLPROPERTIES");
					currentVal = currentVal == null ? "" : currentVal;
					HiveTableCustomPropertyFormatter dpf = new HiveTableCustomPropertyFormatter();
					
					dpf.addPropertyValue(k, v);
					currentC.addUDP("TBLPROPERTIES", currentVal + dpf.getAllPropertyValuesFormatted());
				}
			}
		} catch (Exception ex) {

			MBI_APCHHIVE.ERR_EXECUTING_QUERY_FAILED.log(sql, ex.getMessage());
			throw new MIRException(ex);
		}

		finally {

			close(rs);
			close(st);
		}
	}

	private String buildPredefinedParametersNames() {

		StringBuilder sb = new StringBuilder();
		sb.append(q("CreateTime"));
		sb.append(q("last_modified_time"));

		// Yields "'CreateTime','last_modified_time'" for the NOT IN list.
		return sb.toString().replaceFirst(",$", ""); // quoted names is incorrect
														// SQL statement if it
														// ends with comma
	}

	private String q(String v) {

		return String.format("'%s',", v);
	}

	private String parseTime(long time) {

		// Metastore times are in seconds, while Date takes milliseconds.
		Date date = new Date(time * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d HH:mm:ss zzz yyyy", Locale.US);
		// The output is always rendered in the PST zone ID, whatever the JVM's default zone is.
		sdf.setTimeZone(TimeZone.getTimeZone("PST"));
		return sdf.format(date);
	}

	private String buildTableFilter(String prefixFieldName) {

		return options.getTablePrinter().getSQLFilter(prefixFieldName);
	}

	@Override
	protected void loadIndexes(Connection dbConnection) throws MIRException {

		// Partition keys live apart from regular columns in the metastore, so they are read here
		// and turned into both index members and features.
		String sql = tf.formatQuery("SELECT D.@NAME@, \tT.@TBL_NAME@, \tP.@PKEY_NAME@, \tP.@PKEY_COMMENT@, \tP.@PKEY_TYPE@, \tP.@INTEGER_IDX@"
				+ " FROM @PARTITION_KEYS@ P" + " \tINNER JOIN @TBLS@ T ON P.@TBL_ID@=T.@TBL_ID@"
				+ " \tINNER JOIN @DBS@ D ON T.@DB_ID@=D.@DB_ID@" + " WHERE 1=1 "
				+ buildSchemaFilter("D.@NAME@") + buildTableFilter("T.@TBL_NAME@"));

		Statement st = null;
		ResultSet rs = null;

		try {
			// the filters' '?' take their values: the schema filter's, then the table filter's
			st = prepareStatement(dbConnection, sql, options.getSchemaPrinter().getSQLFilterParameters(), options.getTablePrinter().getSQLFilterParameters());
			rs = ((PreparedStatement) st).executeQuery();

			while (rs.next()) {

				String D_NAME = rs.getString(1);
				String T_NAME = rs.getString(2);
				String PKEY_NAME = rs.getString(3);
				String PKEY_COMMENT = rs.getString(4);
				String PKEY_TYPE = rs.getString(5);
				short IDX = (short) rs.getShort(6);

				// Every partition key of a table joins one index named "PARTITION" at its
				// zero-based position.
				IndexMember iM = new IndexMember(D_NAME, T_NAME, "PARTITION", PKEY_NAME);
				// Partition features get negative positions, IDX 0 becomes -1 and IDX 2 becomes
				// -3, while loadFeatures gives regular columns positive ones. This keeps the two
				// apart.
				short descIdx = (short) (IDX + 1);

				iM.setPosition(IDX);
				iM.setUnique(true);
				iM.setClustered(false);
				iM.setAscending(false);
				addIndexMember(iM);
				Feature f = createFeature(D_NAME, T_NAME, PKEY_NAME, PKEY_COMMENT, descIdx * -1, PKEY_TYPE);
				addFeature(f);
			}

			// Set to null after closing so the finally block does not close the result set a
			// second time.
			close(rs);
			rs = null;
		} catch (Exception ex) {

			MBI_APCHHIVE.ERR_EXECUTING_QUERY_FAILED.log(sql, ex.getMessage());
			throw new MIRException(ex);
		}

		finally {

			close(rs);
			close(st);
		}
	}

	/**
	 * Strips parameters from complex Hive types: "array<string>" becomes "array" and
	 * "map<string,int>" becomes "map". Other types, such as "varchar(20)", are returned unchanged.
	 */
	private String getTypeName(String src) {

		if (src.startsWith("array"))
			return "array";
		if (src.startsWith("map"))
			return "map";
		if (src.startsWith("struct"))
			return "struct";
		return src;
	}

	@Override
	protected void loadTimeProperties(Connection dbConnection) throws MIRException {

		creationDate = getDefaultDate();
		modificationDate = getDefaultDate();
	}

	private Feature createFeature(String D_NAME, String T_NAME, String COLUMN_NAME, String COMMENT, int IDX,
			String TYPE_NAME) {

		String featureDataTypeRaw = TYPE_NAME, featureDataTypeNew = getTypeName(TYPE_NAME);
		// The default length is looked up by the reduced type name, while the full raw type string
		// is kept separately on the feature.
		Integer length = defaultLength.get(featureDataTypeNew);

		// A missing default or Integer.MAX_VALUE both map to -1.
		if (length == null || length == Integer.MAX_VALUE)
			length = -1; // FEATURE_LENGTH_MAX;

		return createFeature(null, D_NAME, T_NAME, COLUMN_NAME, COMMENT, featureDataTypeNew, featureDataTypeRaw, length,
				0, (short) 1, IDX, "");
	}

	@Override
	protected void loadFeatures(Connection dbConnection) throws MIRException {

		// Columns are joined to tables through the storage descriptor's CD_ID. ORDER BY 6 sorts by
		// column index across all tables, not per table.
		String sql = tf.formatQuery("SELECT D.@NAME@, \tT.@TBL_NAME@, \tC.@COLUMN_NAME@, \tC.@COMMENT@, \tC.@TYPE_NAME@, C.@INTEGER_IDX@"
				+ " FROM @COLUMNS_V2@ C" + " \tINNER JOIN @SDS@ S ON C.@CD_ID@=S.@CD_ID@"
				+ " \tINNER JOIN @TBLS@ T ON S.@SD_ID@=T.@SD_ID@" + " \tINNER JOIN @DBS@ D ON T.@DB_ID@=D.@DB_ID@"
				+ " WHERE 1=1 " + buildSchemaFilter("D.@NAME@") + 
				buildTableFilter("T.@TBL_NAME@") + " ORDER BY 6");

		Statement st = null;
		ResultSet rs = null;

		try {
			// the filters' '?' take their values: the schema filter's, then the table filter's
			st = prepareStatement(dbConnection, sql, options.getSchemaPrinter().getSQLFilterParameters(), options.getTablePrinter().getSQLFilterParameters());
			rs = ((PreparedStatement) st).executeQuery();
			while (rs.next()) {
				String D_NAME = rs.getString(1);
				String T_NAME = rs.getString(2);
				String COLUMN_NAME = rs.getString(3);
				String COMMENT = rs.getString(4);
				String TYPE_NAME = rs.getString(5);
				int IDX = rs.getInt(6);
				// Converts the zero-based INTEGER_IDX to a one-based position.
				Feature f = createFeature(D_NAME, T_NAME, COLUMN_NAME, COMMENT, IDX + 1, TYPE_NAME);
				addFeature(f);

			}
		} catch (Exception ex) {

			MBI_APCHHIVE.ERR_EXECUTING_QUERY_FAILED.log(sql, ex.getMessage());
			throw new MIRException(ex);
		}

		finally {

			close(rs);
			close(st);

		}
	}

	/**
	 * Written by worker threads and read by loadMetadata only after the executor finished. Each
	 * call overwrites it, so only the last recorded error is reported.
	 */
	private MIRException exeption;

	synchronized void registerThreadException(MIRException e) {

		exeption = e;
	}

	@Override
	protected Connection createConnection() throws MIRException {

		Connection c;
		String metastoreDB = options.getMetastoreDatabaseName();

		c = super.createConnection();

		BLIB.DBG_DEBUG.log(String.format("Connectiong to '%s' database", metastoreDB));

		try {
			// A driver that cannot switch catalogs throws here; that is only logged, and the
			// connection is used as it is.
			c.setCatalog(metastoreDB);
			BLIB.DBG_DEBUG.log(String.format("Switched to '%s' database ", c.getCatalog()));

			StringBuilder sb = new StringBuilder();
			ResultSet rs = c.getMetaData().getCatalogs();
			while (rs.next()) {
				String cat = rs.getString(1);
				sb.append(cat + ", ");
			}

			BLIB.DBG_DEBUG.log(String.format("catalogs: %s", sb.toString()));
		} catch (Exception e) {

			BLIB.DBG_DEBUG.log(String.format("Detected catalog less database"));
		}
		
		// Runs on every new connection and replaces the shared static formatter.
		metadataInit();

		if (isMetastoreVerified == false) {

			// The static flag is set before the check runs, so verification happens at most once
			// per class load, across all instances.
			isMetastoreVerified = true;
			BLIB.DBG_DEBUG.log("Analyzing Metastore tables...");
			
			
			StringBuilder sb = new StringBuilder();
			int tablesN = 0;
			int found = 0;

			try {
				StringBuilder sbMS = new StringBuilder();
				// Lists tables of every catalog and schema visible to the connection, not only the
				// metastore database.
				ResultSet rs = c.getMetaData().getTables(null, null, null, null);
				while (rs.next()) {
					String tableName = rs.getString(3);

					if( tf.isMetadataTable(tableName)) {
						sbMS.append(tableName + ", ");
						found++;
					}
					
					sb.append(tableName + ", ");
					
					tablesN++;
				}
				
				BLIB.DBG_DEBUG.log(String.format("\tfound metadata tables: %s", sbMS.toString()));

			}

			catch (SQLException e) {

				BLIB.DBG_DEBUG.log(e, "SQL Exception");
			}

			// The check needs all eight names in TableNameFormatter.metadataTables;
			// isMetadataTable uppercases and quotes each listed name before comparing.
			if (found < 8) // 8 is amount of checked tables
			{
				if (tablesN == 0) // DB is empty
					BLIB.DBG_DEBUG.log(String.format("The Database '%s' is empty", metastoreDB));
				else
				{
					BLIB.DBG_DEBUG.log(String.format("Analyzed %s tables, but did not found some Hive Metastore Metadata tables", tablesN));
					BLIB.DBG_DEBUG.log(String.format("\tavailable tables: %s", sb.toString()));
				}

			
					
				// This is an unchecked exception, so it leaves the method without being wrapped in
				// a MIRException.
				throw new IllegalThreadStateException(
						String.format("The database/schema '%s' doesn't contains Hive Metastore metadata tables.", metastoreDB));
			}

			// The validator gets the quoted table names, e.g. `DBS` for MySQL, since the formatter
			// quoted them when it was built.
			BLIB.DBG_DEBUG.log("Detected Hive Metastore Metadata");
			// Validate a permissions
			if (!new PermissionValidator(c, tf.getTableNames(), this).validate())
				throw new MIRException(MBI_JDBC4.ERR_METADATA_ISNT_ACCESSIBLE.getText());

		}

		return c;
	}

	/**
	 * Pairs one loading step with its own connection. A MIRException from that step is recorded
	 * instead of thrown, since run cannot throw it.
	 */
	abstract class MetastoreDatabaseTask implements Runnable {

		private Connection threadConnection;
		private List<?> list;
		private String name;

		public MetastoreDatabaseTask(List<?> list, String name) throws MIRException {
			// The connection is opened in the constructor, on the calling thread, so
			// createConnection and its one-time verification never run in parallel. Failures
			// surface before any task is started.
			threadConnection = createConnection();
			this.list = list;
			this.name = name;
		}

		@Override
		public void run() {
			try {

				loadMetadata(threadConnection);
				BLIB.DBG_DEBUG.log("Loaded " + list.size() + " " + name);
			} catch (MIRException e) {
				// Only MIRException is recorded; the connection is closed in every case.
				registerThreadException(e);
			} finally {
				closeConnection(threadConnection);
			}
		}

		protected abstract void loadMetadata(Connection threadConnection) throws MIRException;

	}

	@Override
	public void loadMetadata() throws MIRException {

		MBI_APCHHIVE.MSG_LOADING_METADATA_FROM_DBMS.log(getProductName());

		// Tasks are built before the executor starts, so each one already holds an open connection
		// when it runs.
		loadTimeProperties(dbConnection);

		MetastoreDatabaseTask tableProcessFurture = new MetastoreDatabaseTask(getClassifiers(), "tables") {

			@Override
			protected void loadMetadata(Connection threadConnection) throws MIRException {

				MBI_APCHHIVE.MSG_LOADING_CLASSIFIERS.log();
				loadClassifiers(threadConnection, schemas);
			}
		};

		MetastoreDatabaseTask columnsProcessFurture = new MetastoreDatabaseTask(features, "columns") {

			@Override
			protected void loadMetadata(Connection threadConnection) throws MIRException {
				MBI_HIVEMSTOR.MSG_LOADING_FEATURES.log();
				loadFeatures(threadConnection);
			}
		};

		MetastoreDatabaseTask partitionsProcessFurture = new MetastoreDatabaseTask(idxMembers, "partitions") {

			@Override
			protected void loadMetadata(Connection threadConnection) throws MIRException {
				MBI_HIVEMSTOR.MSG_LOADING_INDEXES.log();
				loadIndexes(threadConnection);
			}
		};

		// One thread per task, so all three queries run at the same time on separate connections.
		ExecutorService es = Executors.newFixedThreadPool(3);
		es.execute(tableProcessFurture);
		es.execute(columnsProcessFurture);
		es.execute(partitionsProcessFurture);

		es.shutdown();
		try {
			// Waits for all three tasks, for at most 24 hours. An interrupt is only logged, and
			// loading continues.
			es.awaitTermination(24, TimeUnit.HOURS);
		} catch (InterruptedException e) {

			BLIB.DBG_DEBUG.log(e, "Interrupted Exception");
		}

		// Must follow the wait, because it attaches properties to classifiers that the tables task
		// created.
		loadTablesProperties(dbConnection, schemas); 

		closeConnection(dbConnection);

		// Task errors are reported only after the main connection is closed.
		if (exeption != null)
			handleLoadingDbObjectException(exeption, exeption.getMessage());
	}

	/**
	 * Shared by all instances; once true, later connections skip the metastore table check.
	 */
	private static boolean isMetastoreVerified = false;

}
