/*
 * Before any test runs, loads the MySQL driver from the drivers folder through its own class
 * loader and creates, in the database of the URL, a plain item table and a few Hive metastore
 * tables. The tests then run the Jdbc and ApacheHiveMetastore imports with FileImportJobs, pass
 * that folder as Driver location, and check the imported model. All tables are dropped and
 * recreated on each class run, so rows left by an earlier run do not change the counts checked.
 */
package MITI.bridges.javabridgeinterface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRSortOrderType;
import MITI.sdk.MIRStoreModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.Statement;
import java.util.Properties;

/**
 * Bridges that read a database run with the JDBC driver that "Driver location" names, a driver that
 * is not on the program's class path: the MariaDB that .ci/run starts (MIMB_TEST_MYSQL_URL, _USER,
 * _PASSWORD) read through the MySQL driver the build copies for the tests (mimb.test.drivers).
 */
class BridgeClassPathJobTest {
	static final String URL = System.getenv("MIMB_TEST_MYSQL_URL");
	static final String USER = System.getenv("MIMB_TEST_MYSQL_USER");
	static final String PASSWORD = System.getenv("MIMB_TEST_MYSQL_PASSWORD");
	/**
	 * Folder mysql under the property mimb.test.drivers, or under target/jdbc-drivers when the
	 * property is unset.
	 */
	static final File DRIVERS = new File(System.getProperty("mimb.test.drivers", "target/jdbc-drivers"), "mysql");

	@TempDir
	Path home;

	/** A table; a tiny Hive metastore with a partitioned table. */
	@BeforeAll
	static void createTables() throws Exception {
		// Takes the first entry of the folder, which must hold the driver jar; an empty folder
		// makes the index fail.
		java.net.URL[] jars = { DRIVERS.listFiles()[0].toURI().toURL() };
		// The driver is loaded by a new URLClassLoader, so it stays off the test's class path as
		// it does for the bridges. It is connected to directly because DriverManager only hands
		// out drivers visible to the caller's class loader.
		Driver driver = (Driver) Class.forName("com.mysql.cj.jdbc.Driver", true, new URLClassLoader(jars)).getDeclaredConstructor().newInstance();
		Properties login = new Properties();
		login.put("user", USER);
		login.put("password", PASSWORD);
		try (Connection connection = driver.connect(URL, login); Statement statement = connection.createStatement()) {
			// Dropping first makes the setup repeatable on a database kept between runs.
			for (String table : new String[] { "item", "DBS", "DATABASE_PARAMS", "TBLS", "SDS", "SERDES", "TABLE_PARAMS", "PARTITION_KEYS", "COLUMNS_V2" })
				statement.execute("DROP TABLE IF EXISTS " + table);
			statement.execute("CREATE TABLE item (id INT PRIMARY KEY, name VARCHAR(40) NOT NULL)");
			// DESC is backquoted because it is a reserved word.
			statement.execute("CREATE TABLE DBS (DB_ID BIGINT, `DESC` VARCHAR(4000), DB_LOCATION_URI VARCHAR(4000), NAME VARCHAR(128), OWNER_NAME VARCHAR(128))");
			statement.execute("CREATE TABLE DATABASE_PARAMS (DB_ID BIGINT, PARAM_KEY VARCHAR(180), PARAM_VALUE VARCHAR(4000))");
			statement.execute("CREATE TABLE TBLS (TBL_ID BIGINT, CREATE_TIME BIGINT, DB_ID BIGINT, LAST_ACCESS_TIME BIGINT, OWNER VARCHAR(767),"
					+ " SD_ID BIGINT, TBL_NAME VARCHAR(256), TBL_TYPE VARCHAR(128), VIEW_ORIGINAL_TEXT TEXT)");
			statement.execute("CREATE TABLE SDS (SD_ID BIGINT, SERDE_ID BIGINT, CD_ID BIGINT, INPUT_FORMAT VARCHAR(4000), OUTPUT_FORMAT VARCHAR(4000), LOCATION VARCHAR(4000))");
			statement.execute("CREATE TABLE SERDES (SERDE_ID BIGINT, SLIB VARCHAR(4000))");
			statement.execute("CREATE TABLE TABLE_PARAMS (TBL_ID BIGINT, PARAM_KEY VARCHAR(256), PARAM_VALUE TEXT)");
			statement.execute("CREATE TABLE PARTITION_KEYS (TBL_ID BIGINT, PKEY_COMMENT VARCHAR(4000), PKEY_NAME VARCHAR(128), PKEY_TYPE VARCHAR(767), INTEGER_IDX INT)");
			statement.execute("CREATE TABLE COLUMNS_V2 (CD_ID BIGINT, COMMENT VARCHAR(4000), COLUMN_NAME VARCHAR(767), TYPE_NAME TEXT, INTEGER_IDX INT)");
			// Database 1 is sales. Table 20, orders, points to storage descriptor 10, which points
			// to column set 100 holding id and amount; table 20 also has the partition key day.
			statement.execute("INSERT INTO DBS VALUES (1, 'Sales data', 'hdfs://nn/warehouse/sales.db', 'sales', 'hive')");
			statement.execute("INSERT INTO SDS VALUES (10, NULL, 100, NULL, NULL, 'hdfs://nn/warehouse/sales.db/orders')");
			statement.execute("INSERT INTO TBLS VALUES (20, 1600000000, 1, 0, 'hive', 10, 'orders', 'MANAGED_TABLE', NULL)");
			statement.execute("INSERT INTO COLUMNS_V2 VALUES (100, NULL, 'id', 'int', 0), (100, NULL, 'amount', 'decimal(10,2)', 1)");
			statement.execute("INSERT INTO PARTITION_KEYS VALUES (20, NULL, 'day', 'string', 0)");
		}
	}

	/**
	 * First member of the index; the partition index checked below holds the single key day.
	 */
	private static MIRIndexMember member(MIRIndex index) {
		return index.getIndexMemberIterator().next();
	}

	/** The generic JDBC import: the table and its columns. */
	@Test
	void jdbcImportLoadsTheDriverOfItsDriverLocation() throws Exception {
		// Imports only table item, with the driver class named explicitly because the class exists
		// only in the Driver location folder.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "Jdbc", "Driver location", DRIVERS.getPath(),
				"Driver class", "com.mysql.cj.jdbc.Driver", "URL", URL, "User", USER, "Password", PASSWORD, "Tables", "item");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel model = FileImportJobs.model(action);
		// Every data package is searched, because the schema name depends on the database of the
		// URL.
		MIRClass item = null;
		for (MIRDataPackage schema : model.getDataPackages())
			if (schema.getNamespaceElement("item") != null)
				item = (MIRClass) schema.getNamespaceElement("item");
		assertNotNull(item);
		// NOT NULL on name imports as a non-optional attribute.
		assertEquals(false, ((MIRAttribute) item.getFeature("name")).getOptional());
	}

	/** The Hive metastore import on a MySQL metastore: a partitioned table, its partition key descending as the import sets it. */
	@Test
	void hiveMetastoreImportLoadsTheDriverOfItsDriverLocation() throws Exception {
		// Splits the URL at its last slash. The part before is the server URL given to the bridge,
		// and the part after is the database that holds the metastore tables; a URL ending in /db
		// gives its prefix and db.
		int slash = URL.lastIndexOf('/');
		ImportAction action = FileImportJobs.runImport(home.toFile(), "ApacheHiveMetastore", "Driver location", DRIVERS.getPath(),
				"Driver class", "com.mysql.cj.jdbc.Driver", "URL", URL.substring(0, slash), "Metastore database", URL.substring(slash + 1),
				"User", USER, "Password", PASSWORD, "Schema", "sales");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRClass orders = (MIRClass) FileImportJobs.model(action).getDataPackage("sales").getNamespaceElement("orders");
		// Three features: id and amount from COLUMNS_V2, plus the partition key day.
		assertEquals(3, orders.getFeatureCount());
		MIRIndex partition = orders.getIndexIterator().next();
		assertEquals(MIRSortOrderType.DESCENDING, member(partition).getSortOrder());
	}
}
