/*
 * Imports Hive metastore metadata over JDBC into the bridge model. SHOW DATABASES and DESC
 * DATABASE EXTENDED fill the schemas, and SHOW TABLES builds a filtered list of (database, table)
 * pairs. Each table's DESCRIBE FORMATTED output is then parsed into captioned groups of rows, from
 * which classifiers, features, index members and view SQL are built. The table list is a shared
 * field: either the calling connection walks it, or a fixed pool of workers drains it through a
 * synchronized take-first method, each worker on its own connection. When an HQL export folder is
 * set, SHOW CREATE TABLE text is appended to per-database files while tables are described, and
 * finish() must run after all tables to write the database script, an imp.sh runner and a zip.
 * When a keytab is configured, connections use a Kerberos keytab login, optionally through a proxy
 * user.
 */
package MITI.bridges.hive.Import.service;

import MITI.MIRException;
import MITI.bridges.hive.Import.DatabaseImporter;
import MITI.bridges.hive.Import.HiveImportOptions;
import MITI.bridges.hive.Import.ImportBridge;
import MITI.bridges.hive.Import.objects.Classifier;
import MITI.bridges.hive.Import.objects.Classifier.ClassifierType;
import MITI.bridges.hive.Import.objects.Feature;
import MITI.bridges.hive.Import.objects.IndexMember;
import MITI.bridges.hive.Import.objects.Schema;
import MITI.bridges.hive.Import.objects.SqlText;
import MITI.bridges.hive.Import.objects.SqlText.ObjectType;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.ddl.util.HiveTableCustomPropertyFormatter;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.security.SecurityUtil;
import org.apache.hadoop.security.UserGroupInformation;
import org.apache.hadoop.security.UserGroupInformation.AuthenticationMethod;

public class HiveDatabaseImporter extends DatabaseImporter {
	/**
	 * Set on each pass of loadClassifiers from whether the options supply a table printer; when
	 * set, only tables the printer accepts are queued.
	 */
	private boolean useTableFilter = false;
	/**
	 * Collects SHOW CREATE TABLE text and the names of the databases seen; every worker thread
	 * shares it, so its schema set is synchronized.
	 */
	HiveQLUnloader ddlExporter = new HiveQLUnloader();

    /**
     * Used as dbName for the imported model whatever the connection string is.
     */
    private static final String DEAFULT_MODEL_NAME		= "Hive Metastore";
    /**
     * Captions below are matched with searchProperty, which compares by prefix, so this caption
     * without a colon also matches a row that has one; the expanded-text caption is compared with
     * equalsIgnoreCase and must match exactly.
     */
    private static final String VIEW_ORIGINALTEXT_PROPERTY = "View Original Text";
    private static final String VIEW_EXPANDEDTEXT_PROPERTY = "View Expanded Text:";
    private static final String TABLE_TYPE_PROPERTY = "Table Type:";
    private static final String TABLE_PARAMETERS_GROUP = "Table Parameters:";
    private static final String STORAGE_DESC_PARAMS_GROUP = "Storage Desc Params:";
    /**
     * The '#' captions are used as exact HashMap keys into the result of getFormattedBuckets,
     * which stores each caption trimmed.
     */
    private static final String TABLE_DETAILED_PROPERTY = "# Detailed Table Information";
    private static final String TABLE_STORAGE_PROPERTY = "# Storage Information";
    private static final String VIEW_INFORMATION_PROPERTY = "# View Information";

    private static final String TABLE_COLUMNS_GROUP		= "# col_name";

    private static final String TABLE_PARTITION_GROUP	= "# Partition Information";

    /**
     * Values of the 'Table Type:' row that initClassifier maps to classifier types; any other
     * value makes the table UNKNOWN, and describeTable then skips it.
     */
    private static final String MANAGED_TABLE				= "MANAGED_TABLE";
    private static final String EXTERNAL_TABLE				= "EXTERNAL_TABLE";
    private static final String VIRTUAL_VIEW				= "VIRTUAL_VIEW";


    /**
     * Base of the parsed DESCRIBE FORMATTED rows; name holds either a row's first column or the
     * caption of a parameters group.
     */
    class AbstractBucket {

		protected String name;

		AbstractBucket(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

	}

	/**
	 * One result-set row: name, type and comment are the first, second and third columns, each
	 * trimmed when not null. In a parameters group, name is null, type holds the parameter name
	 * and comment holds its value.
	 */
	class Bucket extends AbstractBucket {
		private String type;
		private String comment;

		public Bucket(String name, String type, String comment) {
			super(name == null ? name : name.trim());
			this.type = type == null ? type : type.trim();
			this.comment = comment == null ? comment : comment.trim();
		}

		/**
		 * Used for multi-line column comments; the continuation row's text is appended with no
		 * separator.
		 */
		public void  addCommentPart(String comment){
			this.comment += comment;
		}

		@Override
		public String toString() {
			return name + ":" + type + ":" + comment;
		}


	}

	/**
	 * Holds the key/value rows under a caption such as 'Table Parameters:'; getFormattedBuckets
	 * stores it inside the list of the '#' section opened before it.
	 */
	class PropertiesBucket extends AbstractBucket {
		private List<Bucket> propertiesList = new ArrayList<>();


		public PropertiesBucket(String name) {
			super(name);
		}

		public void addBucket(String name, String parameter) {
			Bucket bucket = new Bucket(null, name, parameter);
			propertiesList.add(bucket);
		}


		List<Bucket> getPropertiesBucketsList()
		{
			return propertiesList;
		}

		/**
		 * Case-insensitive lookup by parameter name; returns the value of the first match, or null
		 * when there is none.
		 */
		public String getPropertyValue(String propertyName)
		{
			String value = null;
			for(Bucket bucket:propertiesList)
			{
				if(bucket.type.equalsIgnoreCase(propertyName))
				{
					value =  bucket.comment;
					break;
				}
			}
			return value;
		}
		/**
		 * Keeps every parameter whose name is not in the list; this check is case-sensitive,
		 * unlike getPropertyValue.
		 */
		public ArrayList<Bucket> getAllPropertyValues(ArrayList<String> excludedProperties)
		{
			ArrayList<Bucket> allPropertiesList = new ArrayList<>();

			for(Bucket bucket:propertiesList)
			{
				if(excludedProperties.contains(bucket.type))
					continue;
				allPropertiesList.add(bucket);
			}
			return allPropertiesList;
		}
	}


	HiveDatabaseImporter(HiveImportOptions options) throws MIRException {
		super(options);
	}

	@Override
	protected boolean isCaseSensitive() {
		return false;
	}

	@Override
	protected void loadProperties(Connection db) throws MIRException {
		String connectionString;
		int hostStart, hostEnd, p, s, q;

		vendorName = "Apache";

		try {
			productName = db.getMetaData().getDatabaseProductName();
		} catch (SQLException e) {
			throw new MIRException(e);
		}

		connectionString = options.getConnectionString();
		hostStart = connectionString.indexOf("://");
		if (hostStart != -1) {
			hostStart += 3;
			p = connectionString.indexOf(':', hostStart);
			if (p == -1) {
				p = connectionString.length();
			}
			s = connectionString.indexOf('/', hostStart);
			if (s == -1) {
				s = connectionString.length();
			}
			q = connectionString.indexOf('?', hostStart);
			if (q == -1) {
				q = connectionString.length();
			}

			hostEnd = Math.min(p, Math.min(s, q));
			hostName = connectionString.substring(hostStart, hostEnd);
		}

		// The full connection string is used as the domain name.
		domainName = options.getConnectionString();

		dbName = DEAFULT_MODEL_NAME;
		dbDescription = "";
		dbType = "HIVE";
	}

	@Override
	protected boolean testConnection(Connection db) {
		try {
			if (db == null)
				return false;

			BLIB.DBG_DEBUG.log("Test HIVE bridge environment");
			String query = "";

			Statement st = createStatement(db);

			BLIB.DBG_DEBUG.log("configuration variables:");
			// 'set -v' is run only to log the server's configuration variables; any SQL failure
			// here or in getMetaData makes the test return false instead of throwing.
			query = "set -v";
			BLIB.DBG_DEBUG.log(query);
			ResultSet rs = st.executeQuery(query);
			while (rs.next()) {
				String variable = rs.getString(1);

				BLIB.DBG_DEBUG.log("variable - " + variable);
			}

			return db.getMetaData() != null;
		} catch (SQLException e) {
			MBI_APCHHIVE.ERR_EXECUTING_QUERY_FAILED.log("getMetaData", e.getMessage());
			return false;
		}
	}

	@Override
	protected void loadSchemas(Connection db) throws MIRException {
		Statement st = null;
		ResultSet rs = null;
		String query = "SHOW DATABASES";

		try {
			// Each row of SHOW DATABASES becomes a Schema; on failure the error is logged and the
			// schemas already added are kept.
			st = createStatement(db);
			rs = st.executeQuery(query);
			while (rs.next()) {
				addSchema(new Schema(rs.getString(1)));
			}
		} catch (Exception e) {
			MBI_APCHHIVE.ERR_EXECUTING_QUERY_FAILED.log(query, e.getMessage());
		} finally {
			close(rs);
			close(st);
		}
	}

	@Override
	protected void initSchema(Connection db, Schema schema) {
		Statement st = null;
		ResultSet rs = null;
		String query = "DESC DATABASE EXTENDED " + schema.getName();

		try {
			st = createStatement(db);
			rs = st.executeQuery(query);
			while (rs.next()) {

				// The column layout depends on the bridge. When ImportBridge.bridgeName contains
				// the literal below, the fourth column is read as parameters; otherwise the fourth
				// is the owner, the sixth is the parameters and the fifth is not used.
				if(ImportBridge.bridgeName.indexOf("Hortonsworks") != -1)
				{
					schema.setComment(rs.getString(2));
					schema.addUDP("location", rs.getString(3));
					schema.addUDP("parameters", rs.getString(4));
				}
				else {
					schema.setComment(rs.getString(2));
					schema.addUDP("location", rs.getString(3));
					schema.addUDP("owner_name", rs.getString(4));
					schema.addUDP("parameters", rs.getString(6));
				}
			}
		} catch (Exception e) {
			MBI_APCHHIVE.ERR_EXECUTING_QUERY_FAILED.log(query, e.getMessage());
		} finally {
			close(rs);
			close(st);
		}
	}

    /**
     * Registers each non-empty jar path with ADD JAR on the given statement, so the server has the
     * SerDe classes before tables are listed and described. Errors never propagate: error code 1
     * is reported as a missing remote jar, other codes go to the debug log, and the next jar is
     * still tried.
     */
    private void addJarsSerDe(Statement st, List<String> jarList) {
        for (String path : jarList){
            if (!path.isEmpty()) {
				String query = "ADD JAR "+path;
                try {
                    BLIB.DBG_DEBUG.log("Execute "+query);
                    st.execute(query);
                } catch (SQLException e) {
					if(e.getErrorCode()==1)
					{
						MBI_APCHHIVE.ERR_REMOTE_JAR_NOT_FOUND.log(query);
					}else
					BLIB.DBG_DEBUG.log(e, "SQL Exception");
                }
            }
        }
    }

	/**
	 * A database and table name pair queued for describing.
	 */
	class HiveTable {
		public String schema;
		public String table;
		public HiveTable(String _schema, String _table){
			schema = _schema;
			table = _table;
		}
	}

	/**
	 * Work queue filled by loadClassifiers; the parallel path empties it through
	 * getFirstTableName, while the single-thread path only iterates over it.
	 */
	private List<HiveTable> tables = new ArrayList<HiveTable>();

    @Override
    protected void loadClassifiers(Connection db, Collection<Schema> schemas) throws MIRException {
		// Cleared so that a repeated call does not queue the same tables twice.
		tables.clear();
		for (Schema schema : schemas) {
			String schemaName = schema.getName();

			String query = "";
			Statement st = null;
			ResultSet rs = null;

			try {
				// A new statement is opened for each schema, and the SerDe jars are added again on
				// it before that schema's tables are listed.
				st = createStatement(db);
				addJarsSerDe(st, options.getSerDeJars());
				JdbcSqlFilterPrinter tablePrinter = options.getTablePrinter();
				this.useTableFilter = tablePrinter != null;

				query = "SHOW TABLES IN " + schemaName;
				rs = st.executeQuery(query);
				while (rs.next()) {

					String tableName = rs.getString(1);

					BLIB.DBG_DEBUG.log("Found table '"+tableName+"'");
					if (this.useTableFilter) {

						if (tablePrinter.isPrinted(tableName)) {
							tables.add(new HiveTable(schemaName, tableName));
						} else
							BLIB.DBG_DEBUG.log("Filtered table '"+tableName+"'");
					} else
						tables.add(new HiveTable(schemaName, tableName));
				}
				close(rs); rs = null;
			} catch (Exception e) {
				MBI_APCHHIVE.ERR_EXECUTING_QUERY_FAILED.log(query, e.getMessage());
			} finally {
				close(rs);
				close(st);
			}
		}
		BLIB.DBG_DEBUG.log("Loaded " + tables.size()+" tables list from "+schemas.size() + " databases");

		try {
			// With zero tables calculateMaxThreads returns 0, and the single-thread branch then
			// runs over an empty list.
			int maxThreads = calculateMaxThreads();

			// Both paths also run SHOW INDEXES when indexes are imported; parallel workers run
			// DescribeTableCommand, which calls describeTable and showIndexes. Partition and bucket
			// index members come from describeTable either way.
			if (maxThreads > 1)
				runHiveCommandParallel(new DescribeTableProcessor(), maxThreads);
			else {
				BLIB.DBG_DEBUG.log("Selected single thread environment");
				for (HiveTable table :tables){
                    describeTable(db, table.schema, table.table);
                    if (options.isImportIndexes()) {
                        showIndexes(db, table.schema, table.table);
                    }
				}
			}
			// Runs only after every table is described, so the export folder is complete before it
			// is zipped; its IO errors are logged under the DESCRIBE caption.
			ddlExporter.finish();
		} catch (SQLException | IOException e) {
			MBI_APCHHIVE.ERR_EXECUTING_QUERY_FAILED.log("DESCRIBE TABLE FORMATTED", e.getMessage());
		}
    }

	/**
	 * Uses about one worker per ten tables, capped by the configured maximum and never fewer than
	 * one. With a maximum of 8: 50 tables give 50 <= 80, so 50/10 = 5 workers; 5 tables give 0,
	 * which is raised to 1; 200 tables exceed 80 and keep 8; 0 tables return 0.
	 */
	private int calculateMaxThreads() {
		int maxThreads = options.getMaxWorkerThreads();
		int hiveTables = tables.size();
		if (hiveTables==0) return 0;
		if (hiveTables <= maxThreads*10) {
			maxThreads = hiveTables/10;
			if (maxThreads==0) maxThreads = 1;
		}
		return maxThreads;
	}

	/**
	 * Writes HiveQL text from SHOW CREATE TABLE into the export folder and records each database
	 * it sees, for the database-creation script. Nothing is written when no export folder is
	 * configured, though database names are still recorded.
	 */
	class HiveQLUnloader {
		final String fileNameExtension = "ddl";
		final String lineSeparator = System.getProperty("line.separator");

		private Set<String> usedSchemas = Collections.synchronizedSet(new HashSet<String>());

		/**
		 * Appends the raw output of the given query, under a header line naming the query, to
		 * <db>.<table>.ddl; the file is opened in append mode, so a repeated call adds to it.
		 */
		public void saveHiveQLTextByTable(Statement st, String showCreateTableQuery, String dbName, String tableName) throws SQLException {
			ResultSet rs = st.executeQuery(showCreateTableQuery);
			usedSchemas.add(dbName);
			StringBuilder text = new StringBuilder(lineSeparator + "----------- "+showCreateTableQuery+lineSeparator);

			while (rs.next()) {
				text.append(rs.getString(1) + lineSeparator);
			}

			String hqlFolder = options.getHqlExportFolder();
			if (hqlFolder!=null) {
				File outputFile = new File(hqlFolder, dbName + "." + tableName+"." + fileNameExtension);
				if (!outputFile.exists()) {

				}

				try (BufferedWriter out = new BufferedWriter(new FileWriter(outputFile, true))) {
					out.write(text.toString());
				} catch (IOException e) {
					BLIB.DBG_DEBUG.log(e, "IO Exception");
				}
			}
		}

		/**
		 * Builds the final export in order: all_schemes.ddl with one CREATE DATABASE per recorded
		 * database, then imp.sh with a 'hive -f' line per file, then hive_ddl.zip holding every
		 * file plus imp.sh. Afterwards every listed file except hive_ddl.zip is deleted, and
		 * imp.sh too, so any other file already in the folder is also zipped and removed.
		 */
		public void finish() throws FileNotFoundException, IOException {
			String hqlFolder = options.getHqlExportFolder();
			if (hqlFolder!=null) {
				StringBuilder builder = new StringBuilder();

				for (String s : usedSchemas) {
					builder.append("CREATE DATABASE "+s+";"+lineSeparator);
				}
				try {
					Files.write(Paths.get(hqlFolder+"/all_schemes." + fileNameExtension), builder.toString().getBytes(),  StandardOpenOption.CREATE);
				} catch (IOException e) {
					BLIB.DBG_DEBUG.log(e, "IO Exception");
				}

				File hqldir = new File(options.getHqlExportFolder());
				File[] hqlFiles = hqldir.listFiles();
				// The schema file is moved to the front so imp.sh creates the databases first.
				for (int i = 0; i < hqlFiles.length; i++) {
					// The swap only reorders the array; the file that was first takes the schema
					// file's old slot.
					if (hqlFiles[i].getName().equals("all_schemes." + fileNameExtension)) {
						File first = hqlFiles[0];
						hqlFiles[0] = hqlFiles[i];
						hqlFiles[i] = first;
					}
				}
				if (hqlFiles.length > 0) {
					File impShFile = new File(hqldir, "imp.sh");

					// The zip and imp.sh are created after the folder was listed, so they are not
					// in hqlFiles unless left over from an earlier run; a leftover zip is skipped
					// by name.
					String outFileName = hqldir.getAbsolutePath()+"/hive_ddl.zip";
					try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outFileName))) {

						try (BufferedWriter fd = new BufferedWriter(new FileWriter(impShFile, false))) {
							for (File hqlFile : hqlFiles) {
								if (hqlFile.getName().equals("hive_ddl.zip"))
									continue;
								// Each file's run line is written just before the file is copied
								// into the zip, so imp.sh lists the files in array order.
								fd.write("hive -f "+hqlFile.getName()+"\n");

								ZipEntry e = new ZipEntry(hqlFile.getName());
								out.putNextEntry(e);
								Files.copy(hqlFile.toPath(), out);
							}
						}

						// imp.sh is added only after its writer has closed, so its full content is
						// on disk before the copy.
						ZipEntry e = new ZipEntry(impShFile.getName());
						out.putNextEntry(e);
						Files.copy(impShFile.toPath(), out);

						for (File hqlFile : hqlFiles) {
							if (!hqlFile.getName().equals("hive_ddl.zip"))
								hqlFile.delete();
						}
						impShFile.delete();
					}
				}
			}
		}

		/**
		 * A line containing any of these clauses starts the commented-out tail of a statement;
		 * DOTALL lets .* match across the trailing line separator.
		 */
		Pattern ignorePattern = Pattern.compile(".*(PARTITIONED BY|CLUSTERED BY|SORTED BY|SKEWED BY|STORED AS DIRECTORIES|ROW FORMAT).*", Pattern.DOTALL);

		/**
		 * Appends one table's SHOW CREATE TABLE output, under a header naming the table, to
		 * <db>.ddl, or to views_<db>.ddl for views, and ends it with ';'. Lines from the first
		 * matching clause on are commented out. For example, rows 'CREATE TABLE t (', 'a int)',
		 * 'PARTITIONED BY (d string)', 'LOCATION x' keep the first two as they are, prefix the
		 * last two with '-- ', and then add ';'.
		 */
		public void saveHiveQLTextBySchema(Statement st, String showCreateTableQuery, String dbName, String tableName, ClassifierType type) throws SQLException {
			ResultSet rs = st.executeQuery(showCreateTableQuery);

			usedSchemas.add(dbName);

			String lineSeparator = System.getProperty("line.separator");
			StringBuilder text = new StringBuilder(lineSeparator + "----------- "+dbName+"."+tableName+" -----------"+lineSeparator);


			// Once set to 1 it stays set for the rest of this table's rows.
			int commentLevel = 0;
			while (rs.next()) {
				String line = rs.getString(1) + lineSeparator;

				if (commentLevel!=0) {
					text.append("-- "+line);
					continue;
				}

				if (testLine(line)) {
					// from the first matching clause on, the rest of the statement is commented out
					commentLevel = 1;
					text.append("-- "+line);
					continue;
				}
				text.append(line);
			}
			text.append(";" + lineSeparator);

			String hqlFolder = options.getHqlExportFolder();
			if (hqlFolder!=null) {
				String prefix = "";

				if (type==ClassifierType.VIEW)
					prefix = "views_";

				File outputFile = new File(hqlFolder, prefix + dbName + "." + fileNameExtension);
				try{
					// CREATE with APPEND lets every table of one database accumulate in a single
					// file, each after the ones written before it.
					Files.write(Paths.get(outputFile.getPath()), text.toString().getBytes(), StandardOpenOption.CREATE,StandardOpenOption.APPEND);
				} catch (IOException e) {
					BLIB.DBG_DEBUG.log(e, "IO Exception");
				}
			}
		}

		private boolean testLine(String line) {
			return ignorePattern.matcher(line).matches();
		}
	}

	/**
	 * Runs DESCRIBE FORMATTED for one table, parses the output with getFormattedBuckets and
	 * registers a classifier, view SQL for views and one feature per column and per partition key.
	 * When indexes are imported it also adds PARTITION and CLUSTERED index members. SQL errors are
	 * logged, never thrown, and the statement is closed in all cases.
	 */
	private void describeTable(Connection db, String schemaName, String tableName) {
		String query = "DESCRIBE FORMATTED " + schemaName + ".`" + tableName + "`";
		Statement st = null;
		ResultSet rs = null;
		try {
			st = createStatement(db);
			rs = st.executeQuery(query);

            HashMap<String, List<AbstractBucket>> bucketsList = getFormattedBuckets(rs);

			Classifier classifier = new Classifier(schemaName, tableName);

			initClassifier(bucketsList, classifier);

			// The same statement is reused for SHOW CREATE TABLE once the DESCRIBE rows have all
			// been read. The export runs before the UNKNOWN check, so unsupported table types
			// still appear in the DDL files.
			if (options.getHqlExportFolder()!=null) {
				query = "SHOW CREATE TABLE " + schemaName + "." + tableName;
				ddlExporter.saveHiveQLTextBySchema(st, query, schemaName, tableName, classifier.getType());
			}

			if (classifier.getType() == ClassifierType.UNKNOWN) {
				BLIB.DBG_DEBUG.log("Ignore unknown table " + tableName);
				return;
			}

			addClassifier(classifier);

			if (classifier.getType() == ClassifierType.VIEW) {
				SqlText sqlText = new SqlText(null, schemaName, tableName);

				initViewSqlText(bucketsList, sqlText);

				addSqlText(sqlText);
			}

			// processColumns returns the next free position, so partition keys are numbered after
			// the regular columns; with 3 columns, the first partition key gets position 4.
			int fieldIndex = 1;
			List<AbstractBucket> cols = bucketsList.get(TABLE_COLUMNS_GROUP);
			if (cols != null)
				 fieldIndex = processColumns(null, classifier.getSchemaName(), classifier.getName(), cols);
			else
				BLIB.DBG_DEBUG.log("Can't get '" + TABLE_COLUMNS_GROUP + "' for '" + classifier.getName());

			// -- Partition Information keys are indexable
			short ipos = 0;
			List<AbstractBucket> partitions = bucketsList.get(TABLE_PARTITION_GROUP);
			if (partitions != null) {
				for (AbstractBucket bi : partitions) {
					if (bi instanceof Bucket) {
						Bucket b = (Bucket)bi;

						if (options.isImportIndexes()) {
							IndexMember member = new IndexMember(schemaName, tableName, "PARTITION", b.name);
							// Partition index members are numbered from 0 in caption order,
							// separately from the feature positions.
							member.setPosition(ipos++);
							member.setUnique(true);
							member.setClustered(false);
							member.setAscending(false);
							addIndexMember(member);
						}

						addFeature(createFeature(null, schemaName, tableName, fieldIndex++, b));
					}
				}
			}

			// -- Bucket Columns are indexable
			List<AbstractBucket> storage_info = bucketsList.get(TABLE_STORAGE_PROPERTY);
			if (storage_info != null) {
				for (AbstractBucket bi : storage_info) {
					if (bi instanceof Bucket) {
						Bucket b = (Bucket) bi;
						// The value arrives bracketed and comma-separated. The brackets are cut,
						// each name is trimmed and empty names are skipped, so '[a, b]' becomes
						// CLUSTERED members a and b at positions 0 and 1.
						if (b.name.equals("Bucket Columns:")) {
							// [col_A3, col_A4]
							String bcolum = b.type;
							String[] bclist = bcolum.substring(1, bcolum.length() - 1).split(",");
							if (bclist != null) {
								int count = 0;
								for (String bc : bclist) {
									bc = bc.trim();
									if (!isEmpty(bc) && options.isImportIndexes()) {
										IndexMember member = new IndexMember(schemaName, tableName, "CLUSTERED", bc);
										member.setPosition((short)(count++));
										member.setUnique(true);
										member.setClustered(true);
										member.setAscending(false);
										addIndexMember(member);
									}
								}
							}
						}
					}
				}
			}
		} catch (SQLException e) {
			MBI_APCHHIVE.ERR_EXECUTING_QUERY_FAILED.log(query, e.getMessage());
		} finally {
			close(rs);
			close(st);
		}
	}

	/**
	 * Removes and returns the head of the shared queue under the importer's lock, so no two
	 * workers get the same table; null means the queue is empty.
	 */
	synchronized HiveTable getFirstTableName() {
		HiveTable table = null;
		if (tables.size()>0)
			table = tables.remove(0);
		return table;
	}

	/**
	 * Each task opens its own connection in its constructor, which runs on the thread that creates
	 * the task, not on the worker thread.
	 */
	public abstract class HiveAsyncTask  implements Callable<Integer> {
		protected Connection db;

		public HiveAsyncTask() throws MIRException {
			this.db = createConnection();
		}

		abstract public Integer call() throws Exception;
	}


	/**
	 * Worker loop that takes tables until the queue is empty, describes each one (and lists its
	 * indexes when they are imported) and returns how many it handled.
	 */
	public class DescribeTablesTask  extends HiveAsyncTask {
		public DescribeTablesTask() throws MIRException {
			super();
		}

		@Override
		public Integer call() throws Exception {
			int count = 0;
			HiveTable table = null;
			do {
				table = getFirstTableName();
				if (table != null) {
					describeTable(this.db, table.schema, table.table);
                    if (options.isImportIndexes()) {
						showIndexes(this.db, table.schema, table.table);
					}

					count++;
				}
			} while (table != null);
			BLIB.DBG_DEBUG.log("Finished "+getThreadName()+" - processed " + count + " requests.");
			return count;
		}
	}

	private String getThreadName() {
		// Shortens executor thread names such as pool-1-thread-3 to thread-3; the greedy .*
		// removes everything up to the last 'thread'.
		return Thread.currentThread().getName().replaceFirst("^.*thread", "thread");
	}

	/**
	 * Template worker: takes tables one at a time and hands each to processCommand until the queue
	 * is empty, then closes its connection even if a command threw. An exception ends this worker
	 * and comes back out of its Future.
	 */
	public abstract class HiveCommandTask  extends HiveAsyncTask {

		public HiveCommandTask() throws MIRException {
			super();
		}

		@Override
		public Integer call() throws Exception {
			int count = 0;
			HiveTable table = null;
			try {
				do {
					table = getFirstTableName();

					if (table != null) {
						processCommand(this.db, table);
						count++;
					}
				} while (table != null);
			} finally {
				this.db.close();
			}

			BLIB.DBG_DEBUG.log("Finished "+getThreadName()+" - processed " + count + " requests.");

			return count;
		}

		abstract protected void processCommand(Connection db, HiveTable table) throws SQLException ;
	}


	/**
	 * Per-table work of the parallel path; it runs the same steps as the single-thread loop in
	 * loadClassifiers.
	 */
	class DescribeTableCommand extends HiveCommandTask {
		public DescribeTableCommand() throws MIRException {
			super();
		}

		@Override
		protected void processCommand(Connection db, HiveTable table) throws SQLException {
			describeTable(db, table.schema, table.table);
			if (options.isImportIndexes()) {
				showIndexes(db, table.schema, table.table);
			}
		}

	}

	/**
	 * Supplies the worker tasks and a plural noun used in progress messages.
	 */
	abstract class HiveCommandProcessor {
		String entityName;

		public HiveCommandProcessor(String entityName) {
			this.entityName = entityName;
		}

		abstract public Callable<Integer> createTask() throws MIRException;

		public String getEntityName() {
			return entityName;
		}
	}

	class DescribeTableProcessor extends HiveCommandProcessor {
		public DescribeTableProcessor() {
			super("tables");
		}

		@Override
		public Callable<Integer> createTask() throws MIRException {
			return new DescribeTableCommand();
		}
	}


	/**
	 * Starts exactly maxThreads tasks from the processor. Because the tasks share one queue, each
	 * free worker takes the next table, so the work spreads evenly. Returns only after every
	 * worker has ended.
	 */
	private void runHiveCommandParallel(HiveCommandProcessor processor, int maxThreads) throws SQLException, MIRException {
		if (maxThreads > 1)
			MBI_APCHHIVE.MSG_START_PARALLEL_TASK.log(tables.size(), processor.getEntityName(), maxThreads);
		else
			BLIB.DBG_DEBUG.log( "Start to load " + tables.size() + " hive  " + processor.getEntityName());

		ExecutorService pool = Executors.newFixedThreadPool(maxThreads);

		List<Future<Integer>> taskFutures = new ArrayList<Future<Integer>>();

		try {
			for (int i = 0; i < maxThreads; i++) {
				// createTask opens a connection here, so a connection failure stops the submission
				// of further tasks; the finally block still shuts the pool down, so tasks already
				// submitted can run to the end.
				Future<Integer> fut = pool.submit(processor.createTask());
				taskFutures.add(fut);
			}
		} finally {
			pool.shutdown();
		}

		try {
			pool.shutdown();
			// Waits up to 24 hours for the workers, then reads each result so a failed or
			// unfinished worker stops the import.
			if (!pool.awaitTermination(24, TimeUnit.HOURS))
				throw new MIRException(new TimeoutException("Loading hive " + processor.getEntityName() + " did not finish"));
			for (Future<Integer> fut : taskFutures)
				fut.get();
		} catch (InterruptedException | ExecutionException e) {
			throw new MIRException(e);
		}

		// The count covers every classifier loaded so far, not only those from this run.
		BLIB.DBG_DEBUG.log("Loaded " + getClassifiers().size() +" hive "+processor.getEntityName());
	}

	/**
	 * Dumps one table's parsed groups to the debug log, with one line per row and per parameter.
	 */
	private void debugBuckets(String caption, HashMap<String, List<AbstractBucket>> bucketsList) {
		BLIB.DBG_DEBUG.log("-------------------=< " + caption + " >=-------------------");

		for (Map.Entry<String, List<AbstractBucket>> entry : bucketsList.entrySet()) {
			BLIB.DBG_DEBUG.log("\tBucket:" + entry.getKey() + " " + entry.getValue());
			for (AbstractBucket content : entry.getValue()) {
				if (content instanceof Bucket) {
					Bucket b = (Bucket) content;
					BLIB.DBG_DEBUG.log("\t\t" + b.name + "|" + b.type + "|" + b.comment);
				} else if (content instanceof PropertiesBucket) {
					PropertiesBucket pBucket = (PropertiesBucket) content;
					BLIB.DBG_DEBUG.log("\t\tGROUP " + pBucket.getName());
					for (Bucket b : pBucket.propertiesList)
						BLIB.DBG_DEBUG.log("\t\t\t" + b.name + "|" + b.type + "|" + b.comment);
				}

			}
		}
	}

	/**
	 * Dumps every remaining row of the result set with trimmed values; this consumes the result
	 * set, so it cannot be read again afterwards.
	 */
	private void debugTable(String caption, ResultSet rs) throws SQLException {
		BLIB.DBG_DEBUG.log("-------------------= " + caption + " =-------------------");
		ResultSetMetaData rsmd = rs.getMetaData();
		int columnsNumber = rsmd.getColumnCount();

		int rowNum = 1;
		while (rs.next()) {
			String row = (rowNum++) + ".";
			for (int i = 1; i <= columnsNumber; i++) {
				String colVal = rs.getString(i);
				if (colVal != null)
					colVal = colVal.trim();

				row += " " + (i) + ": [" + colVal + "]";
			}
			BLIB.DBG_DEBUG.log(">" + row);
		}
	}

	/**
	 * Collapses complex types to their kind, so 'array<string>' becomes 'array' and defaultLength
	 * has a key it can look up; a null type becomes the string 'null'.
	 */
	private String getTypeName(String typename) {
		if (typename==null){
			BLIB.DBG_DEBUG.log("Found unsupported type");
			return "null";
		}
		else if (typename.startsWith("array")) {
			return "array";
		} else if (typename.startsWith("map")) {
			return "map";
		} else if (typename.startsWith("struct")) {
			return "struct";
		} else
			return typename;
	}

    /**
     * Adds one non-unique, non-clustered index member per column listed by SHOW INDEXES. Column 1
     * is the index name, column 3 a comma-separated column list and column 4 the index table;
     * members get positions 0, 1, ... in list order. Any exception, SQLException included, is
     * logged rather than thrown.
     */
    private void showIndexes(Connection ln_db, String schemaName, String tableName) throws SQLException {
		 String query = null;
		 Statement st = null;
		 ResultSet rs = null;

		try {
			st = createStatement(ln_db);
			query = "SHOW INDEXES ON " + tableName +" FROM "+schemaName;
			rs = st.executeQuery(query);
			while (rs.next()) {
				String indexName = rs.getString(1).trim();

				String colNames = rs.getString(3);
				String tableIdentifier = rs.getString(4);
				String[] sortCols = colNames.split(",");
				int count = 0;

				for (String col : sortCols) {

					IndexMember member = new IndexMember(schemaName, tableName, indexName, col.trim());
					member.setPosition((short)(count++));
					member.setIndexQualifier(tableIdentifier);
					member.setUnique(false);
					member.setClustered(false);
					addIndexMember(member);
				}

			}
		} catch (Exception e) {
			MBI_APCHHIVE.ERR_EXECUTING_QUERY_FAILED.log(query, e.getMessage());
		} finally {
			close(rs);
			close(st);
		}
	}

	/**
	 * A row whose first column starts with '#' opens a new captioned section.
	 */
	boolean isNewBucket(String bucketName) {
		if (bucketName != null
				&&
				bucketName.startsWith("#"))
			return true;
		return false;
	}

	/**
	 * Matches only the 'Table Parameters:' and 'Storage Desc Params:' captions, ignoring case but
	 * not surrounding spaces.
	 */
	private boolean isNewPropertiesGroup(String bucketName) {
		if( bucketName!=null
				&&
				(
						bucketName.equalsIgnoreCase(TABLE_PARAMETERS_GROUP) ||
								bucketName.equalsIgnoreCase(STORAGE_DESC_PARAMS_GROUP)
				)
				)
			return true;
		return false;
	}

	/**
	 * Splits DESCRIBE FORMATTED output into a map from each trimmed '#' caption to the rows
	 * beneath it. The helper loaders read ahead until a row that opens another section and return
	 * that row as an overflow bucket. The loop then treats it as the next row instead of calling
	 * rs.next(), so no caption is lost. A repeated caption replaces the earlier list.
	 */
	private HashMap<String, List<AbstractBucket>> getFormattedBuckets(ResultSet rs) throws SQLException {

		HashMap<String, List<AbstractBucket>> bucketsList = new HashMap<>();

		List<AbstractBucket> cBucket = null;		// Current bucket
		Bucket lBucket = null;				// Last (overflow) bucket (reading from resultset)

		while (lBucket != null
				||
				rs.next()) {

			String column = null;

			if (lBucket != null)				// Do we read from overflow
				column = lBucket.name;
			else
				column = rs.getString(1);
			lBucket = null;				// Reset last bucket

			if (column == null)
				continue;				// skip rows without a first column
			column = column.trim();

			if (isNewBucket(column)) {
				cBucket = new ArrayList<>();

				if(column.startsWith(TABLE_PARTITION_GROUP))
				{
					rs.next(); // skip the row following the partition caption
				}
				lBucket = loadBucketItems(column, cBucket, rs);// Load bucket items. Return value is the overflow bucket.
				bucketsList.put(column, cBucket);			// Put bucket contents to response list
			} else if (isNewPropertiesGroup(column)) {
				// The group is added to cBucket, so callers find it by searching that section's
				// list, not by map key.
				lBucket = loadParametersGroupItems(cBucket, rs, column);
			}

		}
		return bucketsList;
	}

	/**
	 * Reads rows into bl until a row that opens a section or a parameters group; that row is
	 * returned as a Bucket for the caller to handle next. Returns null when the result set ends.
	 * Fully empty rows are skipped.
	 */
	private Bucket loadBucketItems(String contentName, List<AbstractBucket> bl, ResultSet rs) throws SQLException {
		if (contentName == null)
			return null;
		Bucket lBucket = null;

		String col1 = null;
		String col2 = null;
		String col3 = null;

		while (rs.next()) {

			col1 = rs.getString(1);
			col2 = rs.getString(2);
			col3 = rs.getString(3);

			if (isNewBucket(col1) || isNewPropertiesGroup(col1)) {
				return new Bucket(col1, col2, col3);
			}

			if(isEmptyRow(col1, col2, col3))
				continue;

			boolean add = true;
			// In the column section, a row whose first column starts with a space and whose other
			// columns are null extends the previous column's comment instead of adding a new
			// entry.
			if(contentName.startsWith(TABLE_COLUMNS_GROUP))
			{
				if (col1!=null) {
					if (col1.startsWith(" ")) {
						// a row starting with a space continues the previous column's comment
						if (lBucket != null && col2 == null && col3 == null) {
							lBucket.addCommentPart(col1);
							add = false;
						} else
							BLIB.DBG_DEBUG.log(String.format("Undefined '%s' bucket format ('%s'::'%s'::'%s')", contentName, col1, col2, col3));
					} else
						lBucket = new Bucket(col1, col2, col3);
				}

			}
			else
			lBucket = new Bucket(col1, col2, col3);

			if (add )
				bl.add(lBucket);
		}
		return null;
	}

	private boolean isEmptyRow(String col1, String col2, String col3) {
		return isEmpty(col1) && isEmpty(col2) && isEmpty(col3);
	}

	/**
	 * Load the rows of a parameters group like "Table Parameters:".
	 * Each row has an empty key, the parameter name in the 2nd column and its value in the 3rd.
	 *
	 * @param bl bucket list the group is added to
	 * @param rs The resulset to read
	 * @param caption caption of the parameters group
	 * @return the overflow bucket of the next row with a non-empty key, or <code>null</code> at the end of the result set
	 * @throws SQLException
	 */
	private Bucket loadParametersGroupItems(List<AbstractBucket> bl, ResultSet rs, String caption) throws SQLException {
		PropertiesBucket pBucket = new PropertiesBucket(caption);

		bl.add(pBucket);

		while (rs.next()) {
			String key = rs.getString(1);
			String value = rs.getString(2);
			String comment = rs.getString(3);

			if (key != null
					&&
					!key.isEmpty())		// A non-empty key ends the group.
			{
				Bucket lBucket = new Bucket(key, value, comment);
				return lBucket;
			} else {
				// Rows whose name and value are both empty are skipped; the key is passed as null
				// because it is already known to be empty here.
				if (isEmptyRow(null, value, comment))
					continue;
				pBucket.addBucket(value, comment);
			}
		}
		return null;
	}


	/**
	 * Sets the classifier type from 'Table Type:', then owner and creation time, then the comment
	 * and date parameters from 'Table Parameters:'. All other parameters are formatted together
	 * into one TBLPROPERTIES property, and the location is added. Managed tables and views also
	 * get SerDe and input/output formats from the storage section, while external tables get their
	 * location as external owner path.
	 */
	private void initClassifier(HashMap<String, List<AbstractBucket>> bucketsList, Classifier classifier) throws SQLException {

		String tableName = classifier.getName();
		List<AbstractBucket> tableInfo = bucketsList.get(TABLE_DETAILED_PROPERTY);
		if (tableInfo != null) {
			String type = extractBucketValue(tableName,tableInfo, TABLE_TYPE_PROPERTY);
			// For example, a 'Table Type:' row whose second column is MANAGED_TABLE yields
			// ClassifierType.TABLE.
			if (type.equals(EXTERNAL_TABLE))
				classifier.setType(ClassifierType.EXTERNAL_TABLE);
			else if (type.equals(MANAGED_TABLE))
				classifier.setType(ClassifierType.TABLE);
			else if (type.equals(VIRTUAL_VIEW))
				classifier.setType(ClassifierType.VIEW);
			else {
				BLIB.DBG_DEBUG.log("Found unsupported table type '" + type + "'");
				classifier.setType(ClassifierType.UNKNOWN);
			}
			classifier.addUDP("Owner", extractBucketValue(tableName, tableInfo, "Owner"));
			classifier.addUDP("CreateTime", extractBucketValue(tableName, tableInfo, "CreateTime"));

			AbstractBucket tableParametersGroup  = searchProperty(tableInfo, TABLE_PARAMETERS_GROUP);
			if(tableParametersGroup!=null && tableParametersGroup instanceof PropertiesBucket)
			{
				PropertiesBucket tableParameters = (PropertiesBucket)tableParametersGroup;
				String desc = tableParameters.getPropertyValue("comment");
				if (desc != null)
					classifier.setComment(desc);
				initDateProperty(classifier,tableParameters,"last_modified_time");
				initDateProperty(classifier,tableParameters,"transient_lastDdlTime");

				HiveTableCustomPropertyFormatter hctpf = new HiveTableCustomPropertyFormatter();

				// These three parameters are stored as their own properties above, so they are
				// left out of TBLPROPERTIES.
				ArrayList<String> excludedParameters = new ArrayList<>(Arrays.asList("comment","last_modified_time","transient_lastDdlTime"));
				for(Bucket bucket:tableParameters.getAllPropertyValues(excludedParameters))
				{
					hctpf.addPropertyValue(bucket.type, bucket.comment);
				}

				classifier.addUDP("TBLPROPERTIES", hctpf.getAllPropertyValuesFormatted() );
			}
			else
				BLIB.DBG_DEBUG.log("Can't get '" + TABLE_PARAMETERS_GROUP + "' for '" + classifier.getName() + "'");

			AbstractBucket locationBucket  = searchProperty(tableInfo, "Location");
			if(locationBucket!=null && locationBucket instanceof Bucket) {
				Bucket b = (Bucket) locationBucket;
				// The location is the row's second column.
				classifier.addUDP("Location", b.type);
			}
			else
				BLIB.DBG_DEBUG.log("Can't get '" + "Location" + "' for '" + classifier.getName() + "'");

			if (type.equals(EXTERNAL_TABLE))
				classifier.setExternalOwnerPath(classifier.getPropertyValue("Location"));
		} else
			BLIB.DBG_DEBUG.log("Can't get '" + TABLE_DETAILED_PROPERTY + "' for '" + classifier.getName() + "'");

		if (classifier.getType() == ClassifierType.TABLE || classifier.getType() == ClassifierType.VIEW) {
			List<AbstractBucket> storage = bucketsList.get(TABLE_STORAGE_PROPERTY);
			if (storage != null) {
				classifier.addUDP("SerDe Library", extractBucketValue(tableName, storage, "SerDe Library"));
				classifier.addUDP("InputFormat", extractBucketValue(tableName, storage, "InputFormat"));
				classifier.addUDP("OutputFormat", extractBucketValue(tableName, storage, "OutputFormat"));
			} else
				BLIB.DBG_DEBUG.log("Can't get '" + TABLE_STORAGE_PROPERTY + "' for '" + classifier.getName() + "'");
		}
	}


	/**
	 * Adds one feature per column row, numbered from 1, and returns the next unused position;
	 * parameters groups in the list are skipped without using a number.
	 */
	private int processColumns(String catalog, String schemaName, String tableName, List<AbstractBucket> bl) {
		int fieldIndex = 1;
		for (AbstractBucket bi : bl) {
			if (bi instanceof Bucket) {
				Bucket col = (Bucket) bi;
				addFeature(createFeature(catalog, schemaName, tableName, fieldIndex, col));
				fieldIndex++;
			}
		}
		return fieldIndex;
	}


	/**
	 * The model type is the collapsed kind from getTypeName, and the raw type text is passed
	 * alongside it; a length that is missing from defaultLength or equals Integer.MAX_VALUE
	 * becomes -1.
	 */
	private Feature createFeature(String catalog, String schemaName, String tableName, int fieldIndex, Bucket bucket) {
		String name = bucket.name;
		String type = bucket.type;
		type = getTypeName(type);
		Integer len = defaultLength.get(type);
		if (len == null || len == Integer.MAX_VALUE)
			len = -1;
		return createFeature(catalog, schemaName, tableName, name, bucket.comment, type, bucket.type, len, 0, 1, fieldIndex, "");
	}

	/**
	 * The parameter value is read as seconds and multiplied by 1000 for MIRDate, so 10 becomes
	 * 10000 milliseconds. An absent parameter adds nothing; a non-numeric value is stored as the
	 * raw text.
	 */
	private void initDateProperty(Classifier classifier, PropertiesBucket tableParams,String propertyName)
	{
		String ldd_date_string = "";
		try {
			ldd_date_string = tableParams.getPropertyValue(propertyName);
			if (ldd_date_string != null) {
				long ldd_Date = Long.parseLong(ldd_date_string);
				ldd_Date *= 1000;
				classifier.addUDP(propertyName, new MIRDate(ldd_Date).toString());
			}
		} catch (NumberFormatException e) {
			classifier.addUDP(propertyName, ldd_date_string);
			BLIB.DBG_DEBUG.log("The '" + ldd_date_string + "' could not be converted to MIRDate");
		}
	}
	/**
	 * Returns the trimmed second column of the first row whose name starts with key. Returns null,
	 * and logs the miss, when there is no match or the match is a parameters group.
	 */
	private String extractBucketValue(String tableName,List<AbstractBucket> bl, String key)
	{
		String value = null;
		AbstractBucket b  = searchProperty(bl, key);
		if(b!=null && b instanceof Bucket)
		{
			value = ((Bucket) b).type;
			if(value!=null)
				value = value.trim();
		}
		else
			BLIB.DBG_DEBUG.log("Can't get '" + key + "' for '" + tableName + "'");

		return value;
	}
	/**
	 * Prefix match on the name, where the first hit wins, so a short key such as 'Owner' also
	 * matches a caption that carries a colon.
	 */
	private AbstractBucket searchProperty(List<AbstractBucket> bl,String name)
	{
		for(AbstractBucket bucket:bl)
		{
			if(bucket.getName().startsWith(name))
				return bucket;
		}
		return null;
	}


	/**
	 * The original view text can span several rows. The first part is the value of the 'View
	 * Original Text' row, and each following row up to 'View Expanded Text:' is appended by its
	 * first column, space-separated. The SQL text is set only when the first part was found, but
	 * the object type is set to VIEW whenever the view section exists.
	 */
	private void initViewSqlText(HashMap<String, List<AbstractBucket>> bucketsList, SqlText sqlText)
	{
		String tableName = sqlText.getObjectName();
		List<AbstractBucket>  viewInfo= bucketsList.get(VIEW_INFORMATION_PROPERTY);
		if (viewInfo != null) {
			String originalText = extractBucketValue(tableName,viewInfo,VIEW_ORIGINALTEXT_PROPERTY);

			if(originalText!=null)
			{
				// indexOf finds the same bucket instance that extractBucketValue matched, so the
				// loop starts at the row after it.
				int startIndex = viewInfo.indexOf(searchProperty(viewInfo,VIEW_ORIGINALTEXT_PROPERTY)) + 1;
				for(int i=startIndex;i<viewInfo.size();i++)
				{
					AbstractBucket bucket = viewInfo.get(i);
					if(bucket!=null) {
						if (bucket.getName().equalsIgnoreCase(VIEW_EXPANDEDTEXT_PROPERTY))
							break;
						originalText += " "+bucket.getName();
					}
				}
			}

			if (originalText!=null)
				sqlText.setSqlText(originalText);
			sqlText.setObjectType(ObjectType.VIEW);
		}
		else
			BLIB.DBG_DEBUG.log("Can't get '" + VIEW_INFORMATION_PROPERTY + "' for '" + sqlText.getObjectName() + "'");

	}

	private boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	@Override
	protected void loadTimeProperties(Connection db) throws MIRException {
		// Both model dates come from the default date.
		creationDate = getDefaultDate();
		modificationDate = getDefaultDate();
	}

	/**
	 * describeTable adds the features for each table during loadClassifiers, so nothing remains to
	 * load here.
	 */
	@Override
	protected void loadFeatures(Connection db) throws MIRException {
	}

	/**
	 * Index members are likewise added by describeTable and showIndexes during loadClassifiers.
	 */
	@Override
	protected void loadIndexes(Connection db) {
	}


    /**
     * Debug check: logs in from the keytab under Kerberos, opens one connection as that user with
     * the third argument as the JDBC URL, and closes it at once. Any failure after the driver
     * loads is only logged, so the real connection attempt in createConnection still follows.
     */
    private void mitiConnection(String klogUser, String keytabLoc, final String KRB5CCNAME) throws ClassNotFoundException {
        BLIB.DBG_DEBUG.log("loading driver");
        // Loads the driver class so DriverManager can resolve the Hive JDBC URL; if the class is
        // missing, ClassNotFoundException goes to the caller.
        Class.forName("org.apache.hive.jdbc.HiveDriver");
        Configuration hadoopConfig = new Configuration();
        SecurityUtil.setAuthenticationMethod(AuthenticationMethod.KERBEROS, hadoopConfig);
        UserGroupInformation.setConfiguration(hadoopConfig);
        UserGroupInformation ugiKeytab = null;

        try {
            BLIB.DBG_DEBUG.log("keytab login userName=" + klogUser + "; keytab=" + keytabLoc + ";");
            ugiKeytab = UserGroupInformation.loginUserFromKeytabAndReturnUGI(klogUser, keytabLoc);
            Connection db = ugiKeytab.doAs(new PrivilegedExceptionAction<Connection>() {
                @Override
                public Connection run() throws Exception {
                    Connection localDB = null;
                    localDB = DriverManager.getConnection(KRB5CCNAME);
                    return localDB;
                }
            });

            BLIB.DBG_DEBUG.log("got connection");
            db.close();
        } catch (Exception e) {
            BLIB.DBG_DEBUG.log(e, "Exception");
        }
    }
    /**
     * With a non-empty keytab, configures Hadoop for Kerberos, logs in from the keytab and opens
     * the JDBC connection inside doAs, so the driver runs under that login. When a proxy user is
     * set, the connection is opened as the proxy user on behalf of the keytab user. IO and
     * interruption errors become MIRException. An empty keytab falls back to the base class
     * connection. Each worker task calls this method for its own connection.
     */
    @Override
    protected Connection createConnection() throws MIRException {
        String connectionName = options.getConnectionString();
        String keytabLoc = options.getKeytabFile();
        String klogUser = options.getKerberosUser();
        String klogProxyUser = options.getKerberosProxyUser();

        // When debugging is on, a test connection is opened and closed first.
        if(options.debugIsON){
            try {
                mitiConnection(klogUser, keytabLoc, connectionName);
            } catch (ClassNotFoundException e) {
                BLIB.DBG_DEBUG.log(e,"Class not found Exception");
            }
        }
        BLIB.DBG_DEBUG.log("Connecting to '" + connectionName + "'");

        if (!keytabLoc.isEmpty()) {
            BLIB.DBG_DEBUG.log("Loading keytab file '" + keytabLoc + "'");

            org.apache.hadoop.conf.Configuration hadoopConfig = new Configuration();
            SecurityUtil.setAuthenticationMethod(AuthenticationMethod.KERBEROS, hadoopConfig);
            // setConfiguration is static, so this Kerberos setting applies to every later login in
            // the process.
            UserGroupInformation.setConfiguration(hadoopConfig);
            try {
                BLIB.DBG_DEBUG.log("Login from keytab file '" + keytabLoc + "' with user '" + klogUser + "'");
                if (klogProxyUser!=null&&!klogProxyUser.isEmpty()) {
                    BLIB.DBG_DEBUG.log("Use proxy user '" + klogProxyUser + "'");
                    UserGroupInformation ugiKeytabForProxy = UserGroupInformation
                            .loginUserFromKeytabAndReturnUGI(klogUser, keytabLoc);
                    if (!klogProxyUser.isEmpty()) {
                        // The proxy UGI keeps the keytab login as its real user, so the server
                        // authenticates the keytab principal and acts as the proxy user.
                        UserGroupInformation ugiProxyForFullPrivileges = UserGroupInformation.createProxyUser(klogProxyUser, ugiKeytabForProxy);
                        Connection db = ugiProxyForFullPrivileges.doAs(new PrivilegedExceptionAction<Connection>() {
                            @Override
                            public Connection run() throws Exception {
                                Connection localDB = null;
                                BLIB.DBG_DEBUG.log("Kerberos: Getting new proxy connection");
                                localDB = DriverManager.getConnection(connectionName);
                                return localDB;
                            }
                        });
                        return db;
                    }
                    return null;
                }else {
                    BLIB.DBG_DEBUG.log("Login from keytab file '" + keytabLoc + "' with user '" + klogUser + "'");
                    Connection db = null;
                    UserGroupInformation ugiKeytab= UserGroupInformation
                            .loginUserFromKeytabAndReturnUGI(klogUser, keytabLoc);

                    db= ugiKeytab.doAs(new PrivilegedExceptionAction<Connection>() {
                        @Override
                        public Connection run() throws Exception {
                            Connection localDB = null;
                            BLIB.DBG_DEBUG.log("Kerberos: Getting new connection");
                            localDB = DriverManager.getConnection(connectionName);
                            return localDB;
                        }
                    });
                    return db;
                }
            } catch (IOException |InterruptedException e) {
                throw new MIRException(e.getMessage(),e);
            }
        }
        return super.createConnection();
    }
}
