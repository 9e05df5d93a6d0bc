/*
 * Tests the Hive metastore import, run through a hand-built ImportAction, against metastore tables
 * in PostgreSQL. createMetastore runs once for the class: it recreates the tables it needs with
 * only the columns it fills, then inserts databases sales and hr and five tables. TBLS links to
 * DBS by DB_ID and to SDS by SD_ID, and SDS links to COLUMNS_V2 by CD_ID and to SERDES by
 * SERDE_ID. importMetastore passes connection details and the schema and table filters; tests then
 * load the model from the run's folder or, for reading, export it as DDL.
 */
package MITI.bridges.hive.Import.metastore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import MITI.bridges.FileImportJobs;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

/**
 * The Hive metastore import, run through ImportAction as MimbExecutable builds it, against metastore
 * tables made in the PostgreSQL database that .ci/run starts (MIMB_TEST_PG_URL, _USER, _PASSWORD):
 * a Hive database "sales" with a table "customer" (two columns), a view "customer_names" and a table
 * "reading" partitioned by day, and a table "profile" with a map column.
 */
public class HiveMetastoreImportJobTest {
	/**
	 * Read from the environment, so each value is null when its variable is unset.
	 */
	static final String URL = System.getenv("MIMB_TEST_PG_URL");
	static final String USER = System.getenv("MIMB_TEST_PG_USER");
	static final String PASSWORD = System.getenv("MIMB_TEST_PG_PASSWORD");

	@TempDir
	Path home;

	@BeforeAll
	public static void createMetastore() throws Exception {
		// Runs once before all tests, which only read these rows and so can share them.
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD);
				Statement statement = connection.createStatement()) {
			// Dropping first makes every run start from the same rows. The names are quoted
			// because the metastore's names are upper case and PostgreSQL folds unquoted names to
			// lower case.
			for (String table : new String[] { "DBS", "DATABASE_PARAMS", "TBLS", "SDS", "SERDES", "TABLE_PARAMS", "PARTITION_KEYS", "COLUMNS_V2" })
				statement.execute("DROP TABLE IF EXISTS \"" + table + "\"");
			statement.execute("CREATE TABLE \"DBS\" (\"DB_ID\" BIGINT, \"DESC\" VARCHAR(4000), \"DB_LOCATION_URI\" VARCHAR(4000), \"NAME\" VARCHAR(128), \"OWNER_NAME\" VARCHAR(128))");
			statement.execute("CREATE TABLE \"DATABASE_PARAMS\" (\"DB_ID\" BIGINT, \"PARAM_KEY\" VARCHAR(180), \"PARAM_VALUE\" VARCHAR(4000))");
			statement.execute("CREATE TABLE \"TBLS\" (\"TBL_ID\" BIGINT, \"CREATE_TIME\" BIGINT, \"DB_ID\" BIGINT, \"LAST_ACCESS_TIME\" BIGINT, \"OWNER\" VARCHAR(767),"
					+ " \"SD_ID\" BIGINT, \"TBL_NAME\" VARCHAR(256), \"TBL_TYPE\" VARCHAR(128), \"VIEW_ORIGINAL_TEXT\" TEXT)");
			statement.execute("CREATE TABLE \"SDS\" (\"SD_ID\" BIGINT, \"SERDE_ID\" BIGINT, \"CD_ID\" BIGINT, \"INPUT_FORMAT\" VARCHAR(4000), \"OUTPUT_FORMAT\" VARCHAR(4000), \"LOCATION\" VARCHAR(4000))");
			statement.execute("CREATE TABLE \"SERDES\" (\"SERDE_ID\" BIGINT, \"SLIB\" VARCHAR(4000))");
			statement.execute("CREATE TABLE \"TABLE_PARAMS\" (\"TBL_ID\" BIGINT, \"PARAM_KEY\" VARCHAR(256), \"PARAM_VALUE\" TEXT)");
			statement.execute("CREATE TABLE \"PARTITION_KEYS\" (\"TBL_ID\" BIGINT, \"PKEY_COMMENT\" VARCHAR(4000), \"PKEY_NAME\" VARCHAR(128), \"PKEY_TYPE\" VARCHAR(767), \"INTEGER_IDX\" INTEGER)");
			statement.execute("CREATE TABLE \"COLUMNS_V2\" (\"CD_ID\" BIGINT, \"COMMENT\" VARCHAR(4000), \"COLUMN_NAME\" VARCHAR(767), \"TYPE_NAME\" TEXT, \"INTEGER_IDX\" INTEGER)");
			statement.execute("INSERT INTO \"DBS\" VALUES (1, 'Sales data', 'hdfs://nn/warehouse/sales.db', 'sales', 'hive'), (2, 'Other', 'hdfs://nn/warehouse/hr.db', 'hr', 'hive')");
			// SERDE_ID 10 is also an SD_ID, so a join on the wrong id would return that row's text
			// in place of LazySimpleSerDe.
			statement.execute("INSERT INTO \"SERDES\" VALUES (30, 'org.apache.hadoop.hive.serde2.lazy.LazySimpleSerDe'), (10, 'not the serde of storage 10')");
			// Storage 10 belongs to customer, with SerDe 30 and columns 100; storages 11 to 14
			// carry only column ids, and 12 lies under the hr warehouse.
			statement.execute("INSERT INTO \"SDS\" VALUES (10, 30, 100, 'org.apache.hadoop.mapred.TextInputFormat', 'org.apache.hadoop.hive.ql.io.HiveIgnoreKeyTextOutputFormat', 'hdfs://nn/warehouse/sales.db/customer'),"
					+ " (11, NULL, 101, NULL, NULL, NULL), (12, NULL, 102, NULL, NULL, 'hdfs://nn/warehouse/hr.db/staff'), (13, NULL, 103, NULL, NULL, NULL), (14, NULL, 104, NULL, NULL, NULL)");
			// customer_names is a VIRTUAL_VIEW with its text, and staff belongs to database 2, hr,
			// which the schema filter keeps out.
			statement.execute("INSERT INTO \"TBLS\" VALUES (20, 1600000000, 1, 0, 'hive', 10, 'customer', 'MANAGED_TABLE', NULL),"
					+ " (21, 1600000000, 1, 0, 'hive', 11, 'customer_names', 'VIRTUAL_VIEW', 'SELECT id, name FROM sales.customer'),"
					+ " (22, 1600000000, 2, 0, 'hive', 12, 'staff', 'MANAGED_TABLE', NULL), (23, 1600000000, 1, 0, 'hive', 13, 'reading', 'MANAGED_TABLE', NULL),"
					+ " (24, 1600000000, 1, 0, 'hive', 14, 'profile', 'MANAGED_TABLE', NULL)");
			statement.execute("INSERT INTO \"TABLE_PARAMS\" VALUES (20, 'comment', 'Who buys')");
			// Columns by CD_ID in INTEGER_IDX order: customer and its view both have id and name,
			// reading has only sensor, and profile has a map column.
			statement.execute("INSERT INTO \"COLUMNS_V2\" VALUES (100, 'Key', 'id', 'int', 0), (100, NULL, 'name', 'varchar(40)', 1),"
					+ " (101, NULL, 'id', 'int', 0), (101, NULL, 'name', 'varchar(40)', 1), (102, NULL, 'id', 'int', 0), (103, NULL, 'sensor', 'string', 0), (104, NULL, 'prefs', 'map<string,int>', 0)");
			// read_day, a date, is the partition key of table 23, reading.
			statement.execute("INSERT INTO \"PARTITION_KEYS\" VALUES (23, NULL, 'read_day', 'date', 0)");
		}
	}

	private ImportAction importMetastore(String schema, String tables) throws Exception {
		MIRSetup setup = MIRSetup.loadSetup(home.toFile());
		// The URL is split at its last slash, so a URL ending in /metastore gives everything
		// before the slash as the server URL and metastore as the database.
		int slash = URL.lastIndexOf('/');
		MimbOptions options = new MimbOptions();
		// The folder holding the jar of the PostgreSQL driver on the test's class path, so the
		// bridge loads that same driver.
		options.addOption("Driver location", Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent().toString(), "");
		options.addOption("Driver class", "org.postgresql.Driver", "");
		options.addOption("URL", URL.substring(0, slash), "");
		options.addOption("Metastore database", URL.substring(slash + 1), "");
		options.addOption("User", USER, "");
		options.addOption("Password", PASSWORD, "");
		options.addOption("Schema", schema, "");
		options.addOption("Tables", tables, "");
		// The request names bridge ApacheHiveMetastore and leaves the display name and user
		// identity empty.
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId("ApacheHiveMetastore");
		request.setBridgeDisplayName("");
		request.setDisableLog(false);
		request.setUserOptions(options);
		request.setUserIdentity("");
		// The bridge list and the Java folder come from the setup of home, and validation runs at
		// its default level.
		ImportAction action = new ImportAction(new BridgeLoader(setup.getJavaDirectory()), setup,
				MIRModelBridges.load(setup.getHomeDirectory()), request, MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		// The result and the folder holding the model are read from the action after this returns.
		action.execute();
		return action;
	}

	@Test
	void importsTheDatabaseWithItsTableColumnsAndView() throws Exception {
		ImportAction action = importMetastore("sales", "");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// The model is read back from the file the run wrote into its folder.
		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(MIRMixManager.getModelFile(action.getDirectory()));
		MIRDataPackage sales = model.getDataPackage("sales");
		assertNotNull(sales);
		// the schema filter is bound as a parameter: the other database stays out
		assertNull(model.getDataPackage("hr"));
		MIRClass customer = (MIRClass) sales.getNamespaceElement("customer");
		assertEquals("Who buys", customer.getComment());
		// the SerDe of the table's storage, by its SerDe id
		assertEquals("org.apache.hadoop.hive.serde2.lazy.LazySimpleSerDe", MIRUdpLib.getPropertyValueValue(
				MIRUdpLib.fetchPropertyType(model, customer.getElementType(), "SerDe Library", (byte) 0, "", "", "", false), customer));
		// Only the two rows of CD_ID 100 belong to customer.
		assertEquals(2, customer.getFeatureCount());
		assertNotNull(customer.getFeature("name"));
		// the view with its text, and its lineage: each of its columns comes from the table's
		MIRSQLViewEntity view = (MIRSQLViewEntity) sales.getNamespaceElement("customer_names");
		assertEquals("SELECT id, name FROM sales.customer", view.getViewStatement());
		for (String column : new String[] { "id", "name" })
			assertEquals(List.of(customer.getFeature(column)), List.copyOf(MIRBridgeLib.getDestinationOfFeatureMap(view.getFeature(column), false).getSourceFeatures()));
	}

	/** Both filters bind their values, the schema's first: the view stays out. */
	@Test
	void importsOnlyTheFilteredTables() throws Exception {
		ImportAction action = importMetastore("sales", "customer");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(MIRMixManager.getModelFile(action.getDirectory()));
		MIRDataPackage sales = model.getDataPackage("sales");
		assertEquals(2, ((MIRClass) sales.getNamespaceElement("customer")).getFeatureCount());
		// customer_names passes the schema filter but not the table filter.
		assertNull(sales.getNamespaceElement("customer_names"));
	}

	/**
	 * The partition key the import holds as the table's unique index PARTITION is no unique constraint:
	 * the PostgreSQL export loads and takes two rows of one day.
	 */
	@Test
	void aPartitionKeyIsNoUniqueConstraintOfTheExport() throws Exception {
		ImportAction action = importMetastore("sales", "reading");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		Path ddl = home.resolve("reading.sql");
		// Exports the imported reading as PostgreSQL DDL to reading.sql.
		assertEquals(MIMBReturnCode.SUCCESS, FileImportJobs.runExport(home.toFile(), action.getDirectory(), "DdlPostgreSql", "File", ddl.toString()).getResult());
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD); Statement statement = connection.createStatement()) {
			// A scratch database, dropped first in case an earlier run left it behind, and again
			// in finally whatever the load does.
			statement.execute("DROP DATABASE IF EXISTS mimb_hive_partition");
			statement.execute("CREATE DATABASE mimb_hive_partition");
			// Swaps the database name in the URL and keeps any query: the last path segment before
			// ? or the end becomes mimb_hive_partition.
			try (Connection loaded = DriverManager.getConnection(URL.replaceFirst("/[^/?]*(\\?|$)", "/mimb_hive_partition$1"), USER, PASSWORD)) {
				loaded.createStatement().execute(Files.readString(ddl));
				// Both rows share one day, so this insert throws, and the test fails, if the DDL
				// made read_day unique.
				loaded.createStatement().execute("INSERT INTO sales.reading VALUES ('s1', '2024-05-01'), ('s2', '2024-05-01')");
			} finally {
				statement.execute("DROP DATABASE IF EXISTS mimb_hive_partition");
			}
		}
	}

	/** A map column keeps map as its native type, not array. */
	@Test
	void aMapColumnIsOfTypeMap() throws Exception {
		ImportAction action = importMetastore("sales", "profile");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(MIRMixManager.getModelFile(action.getDirectory()));
		MIRClass profile = (MIRClass) model.getDataPackage("sales").getNamespaceElement("profile");
		// The native data type is the bare map, without its key and value types.
		assertEquals("map", ((MIRAttribute) profile.getFeature("prefs")).getType().getNativeDataType());
	}
}
