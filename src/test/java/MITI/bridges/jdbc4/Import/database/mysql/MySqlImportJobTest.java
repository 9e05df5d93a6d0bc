/*
 * Creates customer, orders and big_orders in the database of the URL, using the MySQL driver
 * loaded from the drivers folder through its own class loader. The tests then run the JdbcMySql
 * bridge through FileImportJobs, with Host, Port and Schema cut out of that URL. The second test
 * swaps in a wrong password and reads the server's refusal from a log handler attached only around
 * its own run.
 */
package MITI.bridges.jdbc4.Import.database.mysql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRSQLViewEntity;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.Statement;
import java.util.Properties;
import java.util.stream.Collectors;

/**
 * The MySQL import, through ImportAction, on the MariaDB database .ci/run starts
 * (MIMB_TEST_MYSQL_URL, _USER, _PASSWORD); the MySQL driver the build copies to
 * target/jdbc-drivers/mysql is handed to the bridge by its "Driver location" option.
 */
public class MySqlImportJobTest {
	static final String URL = System.getenv("MIMB_TEST_MYSQL_URL");
	static final String USER = System.getenv("MIMB_TEST_MYSQL_USER");
	static final String PASSWORD = System.getenv("MIMB_TEST_MYSQL_PASSWORD");
	static final File DRIVERS = new File(System.getProperty("mimb.test.drivers", "target/jdbc-drivers"), "mysql");

	@TempDir
	Path home;

	/** Two tables joined by a foreign key and a view, in the database of the URL. */
	@BeforeAll
	static void createShop() throws Exception {
		// Only .jar entries count, and the first is used; if there is none, the index fails the
		// setup.
		File[] jars = DRIVERS.listFiles((dir, name) -> name.endsWith(".jar"));
		URLClassLoader loader = new URLClassLoader(new URL[] { jars[0].toURI().toURL() });
		Driver driver = (Driver) Class.forName("com.mysql.cj.jdbc.Driver", true, loader).getDeclaredConstructor().newInstance();
		Properties credentials = new Properties();
		credentials.setProperty("user", USER);
		credentials.setProperty("password", PASSWORD);
		try (Connection connection = driver.connect(URL, credentials); Statement statement = connection.createStatement()) {
			// Objects are dropped in dependency order: the view reads both tables and orders
			// references customer, so customer goes last.
			statement.execute("DROP VIEW IF EXISTS big_orders");
			statement.execute("DROP TABLE IF EXISTS orders");
			statement.execute("DROP TABLE IF EXISTS customer");
			statement.execute("CREATE TABLE customer (id INT PRIMARY KEY, name VARCHAR(40) NOT NULL) COMMENT 'Who buys'");
			statement.execute("CREATE TABLE orders (id INT PRIMARY KEY, customer_id INT, total DECIMAL(10,2),"
					+ " CONSTRAINT orders_customer_fk FOREIGN KEY (customer_id) REFERENCES customer (id))");
			// The test checks only that the view's statement names customer, not its WHERE clause.
			statement.execute("CREATE VIEW big_orders AS SELECT o.id, c.name FROM orders o JOIN customer c ON c.id = o.customer_id WHERE o.total > 100");
		}
	}

	private ImportAction importShop(String password) throws Exception {
		// A URL ending in host:3306/shop gives database shop and server part host:3306. The port
		// is cut after the last colon of that part, here 3306.
		String database = URL.substring(URL.lastIndexOf('/') + 1);
		String server = URL.substring(0, URL.lastIndexOf('/'));
		return FileImportJobs.runImport(home.toFile(), "JdbcMySql", "Driver location", DRIVERS.getPath(), "Host", server,
				"Port", server.substring(server.lastIndexOf(':') + 1), "User", USER, "Password", password, "Schema", database);
	}

	@Test
	void importsTheDatabaseWithItsTablesKeysAndView() throws Exception {
		ImportAction action = importShop(PASSWORD);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// The imported package carries the name of the database in the URL.
		MIRDataPackage shop = FileImportJobs.model(action).getDataPackage(URL.substring(URL.lastIndexOf('/') + 1));
		MIRClass customer = (MIRClass) shop.getNamespaceElement("customer");
		assertEquals("Who buys", customer.getDescription());
		assertEquals(false, ((MIRAttribute) customer.getFeature("name")).getOptional());
		// INT maps to SQL_INTEGER.
		assertEquals("SQL_INTEGER", customer.getFeature("id").getType().getDataType());
		MIRClass orders = (MIRClass) shop.getNamespaceElement("orders");
		assertNotNull(orders.getPrimaryCandidateKey());
		assertNotNull(orders.getKey("orders_customer_fk"));
		MIRSQLViewEntity view = (MIRSQLViewEntity) shop.getNamespaceElement("big_orders");
		assertNotNull(view.getFeature("name"));
		// The statement comes back with backquoted identifiers, so a backquoted customer is
		// expected.
		assertTrue(view.getViewStatement().contains("`customer`"), view.getViewStatement());
	}

	@Test
	void aWrongPasswordIsReportedWithTheServersRefusal() throws Exception {
		// The handler is attached only for this run and removed in finally, even when an assertion
		// fails, so it never stays on the shared logger.
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try {
			assertNotEquals(MIMBReturnCode.SUCCESS, importShop("wrong").getResult());
			String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
			// The server's own refusal text, naming the user, must reach the log.
			assertTrue(logged.contains("Access denied for user '" + USER + "'"), logged);
		} finally {
			MIRLogger.getLogger().removeHandler(events);
		}
	}
}
