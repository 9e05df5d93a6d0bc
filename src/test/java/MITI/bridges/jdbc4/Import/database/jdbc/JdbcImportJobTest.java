/*
 * Builds the shop schema once per class, then runs the Jdbc bridge in process through a hand-built
 * BridgeRunRequest and ImportAction set up from a temporary home. The imported model is read back
 * from the action's directory. Each test calls importShop and then shop, and a log handler is
 * attached around every test so a failed import can be checked by its message. URL, USER, PASSWORD
 * and createShop are public because the other database tests reuse them.
 */
package MITI.bridges.jdbc4.Import.database.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.stream.Collectors;

/**
 * The generic JDBC import, run through ImportAction as MimbExecutable builds it, against the
 * PostgreSQL database that .ci/run starts (MIMB_TEST_PG_URL, _USER, _PASSWORD).
 */
public class JdbcImportJobTest {
	public static final String URL = System.getenv("MIMB_TEST_PG_URL");
	public static final String USER = System.getenv("MIMB_TEST_PG_USER");
	public static final String PASSWORD = System.getenv("MIMB_TEST_PG_PASSWORD");

	@TempDir
	Path home;

	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty buffer.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	/** A schema "shop" with two tables joined by a foreign key, and a view. */
	@BeforeAll
	public static void createShop() throws Exception {
		try (Connection connection = DriverManager.getConnection(URL, USER, PASSWORD);
				Statement statement = connection.createStatement()) {
			// CASCADE drops the view and tables left by an earlier run as well, so the schema is
			// rebuilt from empty each time createShop is called.
			statement.execute("DROP SCHEMA IF EXISTS shop CASCADE");
			statement.execute("CREATE SCHEMA shop");
			statement.execute("CREATE TABLE shop.customer (id INTEGER PRIMARY KEY, name VARCHAR(40) NOT NULL)");
			statement.execute("COMMENT ON TABLE shop.customer IS 'Who buys'");
			statement.execute("CREATE TABLE shop.orders (id INTEGER PRIMARY KEY, customer_id INTEGER"
					+ " CONSTRAINT orders_customer_fk REFERENCES shop.customer (id), total NUMERIC(10,2))");
			statement.execute("CREATE VIEW shop.big_orders AS SELECT o.id, c.name FROM shop.orders o JOIN shop.customer c ON c.id = o.customer_id");
		}
	}

	@BeforeEach
	void listen() {
		// Added before and removed after each test, so handlers do not pile up on the shared
		// logger.
		MIRLogger.getLogger().addHandler(events);
	}

	@AfterEach
	void stopListening() {
		MIRLogger.getLogger().removeHandler(events);
	}

	private ImportAction importShop(String schema, String tables) throws Exception {
		// The setup is read from the temporary home; its java and home directories feed the bridge
		// loader and the bridge list below.
		MIRSetup setup = MIRSetup.loadSetup(home.toFile());
		MimbOptions options = new MimbOptions();
		// the driver's jar, as a user points the bridge at the driver he downloaded
		options.addOption("Driver location", Paths.get(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(), "");
		// Option names are the bridge's option labels; an empty Tables value imports every table
		// of the schema, as the first test shows.
		options.addOption("Driver class", "org.postgresql.Driver", "");
		options.addOption("URL", URL, "");
		options.addOption("User", USER, "");
		options.addOption("Password", PASSWORD, "");
		options.addOption("Schema", schema, "");
		options.addOption("Tables", tables, "");
		// the SQL of each view; "(?)" takes the list of the imported schemas
		options.addOption("View definition SQL", "SELECT table_schema, table_name, view_definition FROM information_schema.views WHERE table_schema IN (?)", "");
		BridgeRunRequest request = new BridgeRunRequest();
		request.setBridgeId("Jdbc");
		request.setBridgeDisplayName("");
		// Logging stays on so the bridge's errors reach the handler; display name and user
		// identity are left empty.
		request.setDisableLog(false);
		request.setUserOptions(options);
		request.setUserIdentity("");
		ImportAction action = new ImportAction(new BridgeLoader(setup.getJavaDirectory()), setup,
				MIRModelBridges.load(setup.getHomeDirectory()), request, MIRValidationLevel.getDefaultLevel(), "", "", OEMCode.NOT_OEM);
		// Runs to completion before returning, so the caller can read the result and the output
		// directory.
		action.execute();
		return action;
	}

	/**
	 * Asserts success first, so a failed import stops here instead of at a missing model.
	 */
	private static MIRDataPackage shop(ImportAction action) throws Exception {
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// The model is loaded from the model file of the action's directory; the shop package is
		// null when it was not imported.
		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(MIRMixManager.getModelFile(action.getDirectory()));
		return model.getDataPackage("shop");
	}

	@Test
	void importsTheSchemaWithItsTablesKeysAndView() throws Exception {
		MIRDataPackage shop = shop(importShop("shop", ""));
		assertNotNull(shop);
		MIRClass customer = (MIRClass) shop.getNamespaceElement("customer");
		// The table comment becomes the description.
		assertEquals("Who buys", customer.getDescription());
		assertEquals(2, customer.getFeatureCount());
		MIRAttribute name = (MIRAttribute) customer.getFeature("name");
		assertEquals(false, name.getOptional());
		MIRClass orders = (MIRClass) shop.getNamespaceElement("orders");
		// The primary key and the named foreign key constraint both come through as keys of
		// orders.
		assertNotNull(orders.getPrimaryCandidateKey());
		assertNotNull(orders.getKey("orders_customer_fk"));
		MIRSQLViewEntity view = (MIRSQLViewEntity) shop.getNamespaceElement("big_orders");
		assertNotNull(view.getFeature("id"));
		assertNotNull(view.getFeature("name"));
		// The statement comes from the View definition SQL option, with the list of imported
		// schemas bound to (?).
		assertTrue(view.getViewStatement().contains("JOIN shop.customer"), view.getViewStatement());

		// the database's types, mapped from their JDBC type codes, with their length and scale
		MIRDerivedType varchar = (MIRDerivedType) name.getType();
		MIRDerivedType numeric = (MIRDerivedType) ((MIRAttribute) orders.getFeature("total")).getType();
		// Each type is checked as name, mapped data type and length in one string: VARCHAR(40)
		// gives varchar SQL_VARCHAR 40, and NUMERIC(10,2) gives numeric SQL_NUMERIC 10,2, with
		// scale 2.
		assertEquals("varchar SQL_VARCHAR 40", varchar.getName() + " " + varchar.getDataType() + " " + varchar.getLength());
		assertEquals("numeric SQL_NUMERIC 10,2", numeric.getName() + " " + numeric.getDataType() + " " + numeric.getLength() + "," + numeric.getScale());
	}

	@Test
	void theTablesFilterKeepsOnlyTheTablesItNames() throws Exception {
		// cust% keeps customer only; orders and the view big_orders are both left out.
		MIRDataPackage shop = shop(importShop("shop", "cust%"));
		assertNotNull(shop.getNamespaceElement("customer"));
		assertNull(shop.getNamespaceElement("orders"));
		assertNull(shop.getNamespaceElement("big_orders"));
	}

	@Test
	void aSchemaFilterThatMatchesNoSchemaIsReportedWithItsValue() throws Exception {
		// Only the log is checked, not the result.
		importShop("nosuch", "");
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		// The expected text is the bad-filter message holding the condition built from the schema
		// filter, with the value quoted inside it.
		assertTrue(logged.contains(MBI_JDBC4.ERR_BAD_SCHEMA_FILTER.getMessage("(column = 'nosuch')")), logged);
	}
}
